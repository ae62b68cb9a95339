/*
 * Adapts a suspend page loader to Paging, using the page number as the key. Keys run from 1: the
 * previous key is page - 1, and the next one comes from the server.
 */
package com.branelor.media.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Asks the server for one page after the other (page numbers from 1), and tells [onResult] the
 * outcome of each load: the size of the first page, or the error.
 */
class PagedSource<T : Any>(
    private val onResult: (first: Boolean, count: Int, error: Throwable?) -> Unit,
    private val load: suspend (page: Int, size: Int) -> Page<T>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A null key marks the initial load, which asks for page 1.
        val page = params.key ?: 1
        return try {
            val result = load(page, params.loadSize)
            val items = result.items.orEmpty()
            onResult(page == 1, items.size, null)
            // Page 1 has no previous key, so nothing loads before it; a null next ends the list.
            LoadResult.Page(items, if (page > 1) page - 1 else null, result.next)
        } catch (e: Exception) {
            onResult(page == 1, 0, e)
            LoadResult.Error(e)
        }
    }

    /**
     * Null means a refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
