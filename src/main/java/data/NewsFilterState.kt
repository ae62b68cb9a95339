/*
 * categoryId is a plain mutable field; refresh changes nothing itself and only calls the callback
 * passed in.
 */
package data

/** The filter a paged list is read with; [refresh] reads the list again with it. */
class NewsFilterState(private val onRefresh: () -> Unit) {
    @JvmField
    var categoryId: Long? = null

    fun refresh() = onRefresh()
}
