package athletics

/** One filter choice of a section (a category, a team, a feed). */
data class AthleticsItem(
    @JvmField val id: Long? = null,
    @JvmField val name: String? = null,
)
