/*
 * Builds a LivePagedListBuilder over PagedSource and passes its output through a MediatorLiveData.
 * The source callback stores the first page's outcome in pending. When the paged list next
 * arrives, the mediator publishes the list and then the outcome, and clears pending. A failure
 * skips the list and goes straight to result. reload invalidates the current source, which makes
 * the factory create a new one.
 */
package com.branelor.media.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.ApiResult

/**
 * A paged list read from the server and the outcome of its first page, handed to the screen in
 * the order its observers read them: the list first, then the outcome (the dining and staff
 * screens read their adapter's list when the outcome arrives). A reload empties the list first,
 * so the adapter takes the next list at once too, instead of after a diff in the background.
 */
class PagedLoad<T : Any>(pageSize: Int, load: suspend (page: Int, size: Int) -> Page<T>) {
    /** The outcome of the last load: Loading, then the size of its first page or the failure. */
    @JvmField
    val result = MutableLiveData<ApiResult<Int>>(ApiResult.Loading())

    /** The outcome of a first page whose list is on its way to [list]. */
    @Volatile
    private var pending: ApiResult<Int>? = null
    /**
     * The latest source the factory made; reload invalidates this one.
     */
    private var source: PagedSource<T>? = null

    private val pages: LiveData<PagedList<T>> = LivePagedListBuilder({
        PagedSource<T>({ first, count, error ->
            if (first) {
                // postValue is used because loads run off the main thread. A failed first page
                // never sets pending, so its list is not handed on. An empty first page still
                // succeeds, as SubmissionSuccess(0).
                if (error != null) result.postValue(ApiResult.Failure(error.message, 0))
                else pending = ApiResult.SubmissionSuccess(count)
            }
        }, load).also { source = it }
    }, pageSize).build()

    @JvmField
    val list: MediatorLiveData<PagedList<T>> = MediatorLiveData<PagedList<T>>().apply {
        // Only a loaded first page is handed on: the empty list that stands before it would make
        // the adapter diff the loaded one in the background.
        addSource(pages) { loaded ->
            val outcome = pending ?: return@addSource
            // Cleared first, so a later emission that has no fresh first page behind it is
            // dropped.
            pending = null
            value = loaded
            result.value = outcome
        }
    }

    /** Reads the list again from the first page. */
    fun reload() {
        result.value = ApiResult.Loading()
        // Null makes the adapter drop its list at once, so the next list is taken without a diff
        // against the old one.
        list.value = null
        // If no source exists yet because the list was never observed, only the values above
        // change.
        source?.invalidate()
    }
}
