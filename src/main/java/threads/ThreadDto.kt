/*
 * Shapes of threads, their members and pages as the server sends them. Every field has a default,
 * so each class can be built with no arguments.
 */
package threads

/** A member of a thread as the server sends it. */
data class ThreadParticipantDto(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val avatarUrl: String = "",
    val role: String = "",
) {
    /**
     * Only non-blank names are kept, joined with one space. First "A" and last "B" give "A B", a
     * blank last name gives "A", and both blank give "".
     */
    val fullName: String get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}

/** A conversation as the server sends it. */
data class ThreadDto(
    val id: String = "",
    val title: String = "",
    val participants: List<ThreadParticipantDto> = emptyList(),
    val lastMessage: String = "",
    val lastMessageAt: String = "",
    val unread: Boolean = false,
    val hasAttachments: Boolean = false,
)

/** One page of a list the server pages. */
data class PageDto<T>(
    val items: List<T> = emptyList(),
    val page: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
)
