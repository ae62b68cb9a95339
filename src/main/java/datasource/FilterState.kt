/*
 * selectedFilterId is a plain field set from outside; refresh does nothing but call the
 * constructor's callback.
 */
package datasource

/** The filter a paged list is read with; [refresh] reads the list again with it. */
class FilterState(private val onRefresh: () -> Unit) {
    @JvmField
    var selectedFilterId: Long? = null

    fun refresh() = onRefresh()
}
