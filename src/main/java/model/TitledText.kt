package model

/** A notification: its title and its HTML text. */
data class TitledText(
    @JvmField val id: Long = 0,
    @JvmField val title: String? = null,
    @JvmField val text: String? = null,
)
