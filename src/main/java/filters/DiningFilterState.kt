/*
 * Holds the chosen dining athletics id and a reload callback that refresh runs.
 */
package filters

/** The dining filter chosen, and the reload that shows its items. */
class DiningFilterState(private val onRefresh: () -> Unit) {
    var selectedAthleticsId: Long? = null

    fun refresh() = onRefresh()
}
