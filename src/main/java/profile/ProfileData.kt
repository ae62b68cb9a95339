package profile

/** The signed-in person's own profile; empty when nobody is signed in. */
data class ProfileData(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = "",
    @JvmField val email: String = "",
)
