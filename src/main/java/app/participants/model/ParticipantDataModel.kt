package app.participants.model

/** A participant as the app keeps it: no field is missing. */
data class ParticipantDataModel(
    @JvmField val id: String,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val email: String,
    @JvmField val displayName: String,
    @JvmField val userId: String,
    @JvmField val avatarUrl: String,
    @JvmField val studentNames: List<String>,
    @JvmField val guardianNames: List<String>,
    @JvmField val classNames: List<String>,
    @JvmField val title: String,
    @JvmField val isActive: Boolean,
    @JvmField val messageCount: Int,
    @JvmField val participantType: String,
    @JvmField val sortOrder: Int,
)
