package messagethread

import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantRole

/** A thread member as the thread service names it. */
data class ChatThreadParticipantDto(val id: String = "", val fullName: String = "")

/** A thread as the thread service sends it. */
data class ChatThreadDto(val id: String = "", val participants: List<ChatThreadParticipantDto> = emptyList())

/** A file of a message while it is written or shown: the app's one attachment. */
typealias Attachment2 = app.attachments1.Attachment2

/** A message's sender as the thread service sends it. */
data class ParticipantDto(
    val id: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val role: ParticipantRole = ParticipantRole.STUDENT,
)

/** A message as the thread service takes it. */
data class MessageDto(
    val id: String = "",
    val date: String = "",
    val title: String = "",
    val body: String = "",
    val position: Int = 0,
    val sender: ParticipantDto = ParticipantDto(),
    val attachments: List<MessageAttachment> = emptyList(),
)
