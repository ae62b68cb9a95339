/*
 * Converts between the thread and message models of several layers. Participant rows and thread
 * DTOs become ThreadUI, attachment types are mapped to and from Attachment2, a UI message becomes
 * a MessageDto, and participant DTOs become RecipientUI. Roles are string resource ids on the UI
 * side and ParticipantRole on the DTO side, and any role that matches neither staff nor guardian
 * falls back to student. The mapper holds no state, so each result depends only on its argument.
 */
package messagethread

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantRole
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.wolfpoint.R
import app.recipients.AssignmentItemUI
import app.recipients.ParticipantUI
import app.recipients.RecipientUI

class ThreadMapper {
    /** A conversations row opens its thread; a row made from a person's id alone opens a new one with them. */
    fun map(item: app.participants.ParticipantItem) = if (item.personIds.isEmpty()) {
        ThreadUI(id = "", participants = listOf(ParticipantUI(id = item.id, fullName = item.title)))
    } else {
        // Ids and names are paired by position, and zip stops at the shorter list, so extra
        // entries are dropped. For example, ids [a, b, c] with names [Ann, Bo] give two
        // participants.
        ThreadUI(id = item.id, participants = item.personIds.zip(item.participants) { id, name -> ParticipantUI(id = id, fullName = name) })
    }

    fun map(thread: threads.ThreadDto) = ThreadUI(
        id = thread.id,
        participants = thread.participants.map { ParticipantUI(id = it.id, fullName = it.fullName) }
    )

    /**
     * A null or unrecognised role string gets the student label, the same fallback the other role
     * mappings here use.
     */
    companion object {
        /** The label of a participant's role, as the server names it. */
        fun roleRes(role: String?) = when (role) {
            "staff" -> R.string.staff_type
            "guardian" -> R.string.guardian_type
            else -> R.string.student_type
        }
    }

    fun toThreadUI(chatThread: ChatThreadDto) = ThreadUI(
        id = chatThread.id,
        participants = chatThread.participants.map {
            ParticipantUI(
                id = it.id,
                fullName = it.fullName
            )
        }
    )

    /**
     * The public url becomes the Attachment2 url. toAttachment copies that url back into both url
     * and public_url, so a round trip does not keep a separate private url.
     */
    fun toAttachmentModel(attachment: Attachment) = Attachment2(
        id = attachment.id,
        url = attachment.public_url,
        fileName = attachment.fileName,
        mime_type = attachment.mime_type
    )

    fun toAttachment(attachment: Attachment2) = Attachment(
        id = attachment.id,
        url = attachment.url,
        public_url = attachment.url,
        mime_type = attachment.mime_type,
        fileName = attachment.fileName
    )

    fun fromMessageAttachment(attachment: MessageAttachment) = Attachment2(
        id = attachment.id,
        fileName = attachment.fileName,
        mime_type = attachment.mimeType,
        url = attachment.url
    )

    /**
     * Turns the sender's role resource back into ParticipantRole, the reverse of toParticipantUI.
     * Staff and guardian survive a round trip, and any other role becomes STUDENT.
     */
    fun toMessageModel(message: AssignmentItemUI) = MessageDto(
        id = message.id,
        date = message.date,
        title = message.title,
        body = message.body,
        position = message.position,
        sender = (message.sender.let {
            ParticipantDto(
                id = it.id,
                avatarUrl = it.avatarUrl,
                email = it.email,
                firstName = it.firstName,
                lastName = it.lastName,
                role = when (it.role) {
                    R.string.staff_type -> ParticipantRole.STAFF
                    R.string.guardian_type -> ParticipantRole.GUARDIAN
                    else -> ParticipantRole.STUDENT
                }
            )
        }),
        attachments = message.attachments.map { toMessageAttachment(it) }
    )

    /**
     * The role enum becomes the label resource that ParticipantRankSelector and toMessageModel
     * compare against. First and last names are kept as separate fields.
     */
    fun toParticipantUI(participant: ParticipantDto) = participant.let {
        RecipientUI(
            id = it.id,
            avatarUrl = it.avatarUrl,
            email = it.email,
            role = when (it.role) {
                ParticipantRole.STAFF -> R.string.staff_type
                ParticipantRole.GUARDIAN -> R.string.guardian_type
                else -> R.string.student_type
            },
            firstName = it.firstName,
            lastName = it.lastName
        )
    }

    fun toMessageAttachment(attachment: Attachment2) = attachment.let {
        MessageAttachment(
            id = it.id,
            fileName = it.fileName,
            downloadStatus = it.fileName,
            mimeType = it.mime_type,
            url = it.url
        )
    }
}
