/*
 * Holds a mutable filter id, which Java reads as a plain field, and a refresh callback.
 */
package feedsource

/** The filter a paged list is read with; [refresh] reads the list again with it. */
class LiveFeedSource(private val onRefresh: () -> Unit) {
    @JvmField
    var filterId: Long? = null

    fun refresh() = onRefresh()
}
