/*
 * Maps between the server's attachment DTOs and the screens' Attachment2 in both directions. A DTO
 * of type link goes through LinkMapper. Any other DTO keeps its fields and gets a type from its
 * MIME type or its name. A submission splits back into file DTOs and links by type.
 */
package app.assignment

import app.attachments1.Attachment2 as Attachment
import app.attachments1.AttachmentType
import app.attachments2.Link
import domain.AttachmentDto
import domain.SubmissionRequest
import submission.Submission
import javax.inject.Inject

/** Turns the server's assignment data into the screens' models, and a submission into a request. */
class AssignmentMapper @Inject constructor() {

    @JvmField
    val linkMapper = LinkMapper()

    fun mapAttachments(attachments: List<AttachmentDto>): List<Attachment> = attachments.map { map(it) }

    /**
     * Example: mime_type image/png gives IMAGE whatever the name is; any other MIME type leaves
     * the choice to AttachmentType.fromName on the file name.
     */
    fun map(dto: AttachmentDto) = if (dto.type == "link") linkMapper.toAttachment(Link(dto.name, dto.url)) else Attachment(
        id = dto.id,
        name = dto.name,
        title = dto.name,
        url = dto.url,
        type = if (dto.mime_type.startsWith("image/")) AttachmentType.IMAGE else AttachmentType.fromName(dto.name),
        mime_type = dto.mime_type,
        thumbnailUrl = dto.thumbnailUrl,
    )

    /** Files go as attachments, links as links. */
    fun toRequest(submission: Submission): SubmissionRequest {
        val (links, files) = submission.attachments.partition { it.type == AttachmentType.LINK }
        return SubmissionRequest(
            id = submission.submissionId,
            body = submission.comment,
            attachments = files.map { AttachmentDto(it.id, it.name, it.url, it.mime_type, it.thumbnailUrl) },
            links = links.map { Link(it.title.ifEmpty { it.name }, it.url) },
        )
    }

    class LinkMapper {
        /**
         * The URL serves as the id, and also as the name when the link has none; title keeps the
         * possibly empty name, which toRequest falls back from.
         */
        fun toAttachment(link: Link) = Attachment(
            id = link.url,
            name = link.name.ifEmpty { link.url },
            title = link.name,
            url = link.url,
            type = AttachmentType.LINK,
        )
    }
}
