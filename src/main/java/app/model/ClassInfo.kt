package app.model

/**
 * A class room as the class menus show it, and a guardian's ward (a student whose classes the
 * guardian sees): its id and its name.
 */
data class ClassInfo(
    @JvmField val id: String? = null,
    @JvmField val name: String? = null,
)
