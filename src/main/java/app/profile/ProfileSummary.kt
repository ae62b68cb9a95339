package app.profile

/** One profile of the signed-in account (the account holder or one of the students). */
data class ProfileSummary(
    @JvmField val name: String = "",
    @JvmField val avatarUrl: String? = null,
    @JvmField val id: Long = 0L,
    @JvmField val studentId: Long = 0L,
    @JvmField val role: String? = null,
)
