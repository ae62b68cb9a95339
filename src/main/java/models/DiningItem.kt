package models

/** One dish or meal of a dining menu, with up to three labelled detail lines. */
data class DiningItem(
    val id: Long = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val detail: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
)

/** The text of the dining section's statement button. */
data class DiningInfo(val text: String? = null)
