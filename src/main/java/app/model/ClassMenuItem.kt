package app.model

/** A class of the classes menu: its id, name and count of unread items. */
data class ClassMenuItem(
    @JvmField val id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val badgeCount: Int = 0,
)
