/*
 * Holds the models of the assignment endpoints: an assignment with its teacher, attachments, links
 * and submission, the turn-in request, list rows, pages, history entries and link titles. Every
 * field has a default, so each class gets a no-argument constructor, and a field the JSON omits
 * keeps its default. With default naming the field names are the JSON keys, so mime_type is read
 * from the key of that exact spelling. PageDto's total counts all items: with total 45 and size 20
 * there are three pages.
 */
package domain

import app.attachments2.Link

/**
 * One assignment as the school's server sends it. Dates: [dueDate] `yyyy-MM-dd'T'HH:mm:ssZ`,
 * [createdAt] `yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'`.
 */
data class AssignmentDto(
    val id: String = "",
    val title: String = "",
    val teacher: TeacherDto = TeacherDto(),
    val description: String = "",
    val classId: String = "",
    val className: String = "",
    val tags: List<String> = emptyList(),
    val attachments: List<AttachmentDto> = emptyList(),
    val links: List<Link> = emptyList(),
    val status: String = "",
    val points: Int = 0,
    val grade: String = "",
    val category: String = "",
    val dueDate: String = "",
    val dueTimezone: String = "",
    val createdAt: String = "",
    val type: String = "",
    val requiresSubmission: Boolean = false,
    val submission: SubmissionDto = SubmissionDto(),
)

/**
 * The teacher of an assignment or a list row, with the name split into firstName and lastName.
 */
data class TeacherDto(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val avatarUrl: String = "",
)

/**
 * A turn-in of an assignment: its flags (accessible alone defaults to true), mark, feedback,
 * timestamps and the content that was handed in.
 */
data class SubmissionDto(
    val id: String = "",
    val submissionDateTimeStamp: String = "",
    val handIn: Boolean = false,
    val mark: String = "",
    val turnedIn: Boolean = false,
    val done: Boolean = false,
    val accessible: Boolean = true,
    val completedAt: String = "",
    val feedback: String = "",
    val userName: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val content: ContentDto = ContentDto(),
)

/**
 * The body, title and attachments that a submission carries, with its own timestamps and author.
 */
data class ContentDto(
    val id: String = "",
    val body: String = "",
    val title: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val authorName: String = "",
    val attachments: List<AttachmentDto> = emptyList(),
)

/** A file attached on the server; a turned-in link comes back as one of type "link". */
data class AttachmentDto(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val mime_type: String = "",
    val thumbnailUrl: String = "",
    val type: String = "",
)

/** What the app sends to turn an assignment in. */
data class SubmissionRequest(
    val id: String = "",
    val body: String = "",
    val attachments: List<AttachmentDto> = emptyList(),
    val links: List<Link> = emptyList(),
)

/** One assignment in the list of a class. */
data class AssignmentListDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val createdAt: String = "",
    val dueDate: String = "",
    val status: String = "",
    val teacher: TeacherDto = TeacherDto(),
    val attachments: List<AttachmentDto> = emptyList(),
    val links: List<Link> = emptyList(),
    val submission: SubmissionDto = SubmissionDto(),
)

/** One page of a list, with the count of all items. */
data class PageDto<T>(
    val items: List<T> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val size: Int = 0,
)

/** An earlier turn-in of an assignment. */
data class HistoryEntryDto(
    val id: String = "",
    val status: String = "",
    val feedback: String = "",
    val body: String = "",
    val createdAt: String = "",
    val late: Boolean = false,
    val attachments: List<AttachmentDto> = emptyList(),
)

/** The title of a page, as the server read it from the page's <title>. */
data class LinkTitleDto(val url: String = "", val title: String = "")
