package athletics

import section.DiningMode

/**
 * One section of a school: its id, kind and title, the filter choices it offers, and the item a
 * link asked to show ([selectedId]).
 */
data class AthleticsDetails(
    @JvmField val id: Long? = null,
    @JvmField val title: String? = null,
    @JvmField val icon: String? = null,
    @JvmField val type: DiningMode? = null,
    @JvmField val items: List<AthleticsItem> = emptyList(),
    @JvmField val selectedId: Long? = null,
) {
    /** The kind of screen that opens this section; a section without a kind opens home. */
    val diningMode: DiningMode get() = type ?: DiningMode.HOME
}
