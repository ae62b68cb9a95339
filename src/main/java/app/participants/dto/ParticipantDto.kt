package app.participants.dto

/** A participant as the server sends it; any field may be missing. */
data class ParticipantDto(
    @JvmField val id: String? = null,
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
    @JvmField val email: String? = null,
    @JvmField val displayName: String? = null,
    @JvmField val userId: Int = 0,
    @JvmField val avatarUrl: String? = null,
    @JvmField val title: String? = null,
    @JvmField val studentNames: List<String>? = null,
    @JvmField val classNames: List<String>? = null,
    @JvmField val guardianNames: List<String>? = null,
    @JvmField val participantType: String? = null,
    @JvmField val sortOrder: Int = 0,
    @JvmField val isActive: Boolean = false,
    @JvmField val messageCount: Int = 0,
)
