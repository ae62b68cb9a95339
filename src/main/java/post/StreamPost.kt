/*
 * Models class stream posts: PostType names the kind, PostAuthor the writer, and StreamPost the
 * post itself. Every field has a default, so a post can be built with any of them missing. In that
 * case id is empty and the rest are null. The fields are JvmField, so Java code reads them
 * directly without getters.
 */
package post

import app.attachments1.Attachment2

/** The kind of a class stream post; the server sends the names. */
enum class PostType {
    Announcements,
    Assignment,
    Material,
    Question,
}

/** Who wrote a post. */
data class PostAuthor(
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
)

/** A post of a class stream: its author and avatar, headline, HTML content, date and attachments. */
data class StreamPost(
    @JvmField val id: String = "",
    @JvmField val author: PostAuthor? = null,
    @JvmField val srcUrl: String? = null,
    @JvmField val headline: String? = null,
    @JvmField val content: String? = null,
    @JvmField val date: String? = null,
    @JvmField val type: PostType? = null,
    @JvmField val tag: String? = null,
    @JvmField val attachments: List<Attachment2>? = null,
    /** The assignment a post of type Assignment stands for. */
    @JvmField val assignmentId: String? = null,
)
