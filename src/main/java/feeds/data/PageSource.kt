/*
 * Adapts a fetch lambda, which takes a 1-based page number and a size, to the paging library's
 * PagingSource, keyed by page number.
 */
package feeds.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** Asks the server for one page after another (pages count from 1) until a page comes back short. */
class PageSource<T : Any>(
    private val fetch: suspend (page: Int, size: Int) -> List<T>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // With a loadSize of 20, page 3 returning 12 items gives prevKey 2 and nextKey null. A
        // full last page costs one more request, and that request comes back short. Any fetch
        // error is handed back as LoadResult.Error.
        val page = params.key ?: 1
        return try {
            val items = fetch(page, params.loadSize)
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.size < params.loadSize) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * No refresh key is kept, so a reload gets a null key and starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
