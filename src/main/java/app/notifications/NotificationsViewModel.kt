/*
 * Backs the notifications screen. At start it loads the section's header and details and marks the
 * list as loading, while the paged list's data source gets the notifications from
 * repository.notifications(). Each source reports to onLoaded, which turns the first load's
 * outcome into loadState and isEmpty. refresh sets loading again and invalidates the current
 * source, so the builder makes a new one and fetches afresh.
 */
package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.ApiResult
import app.util.ActionDispatcher
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import com.branelor.media.data.MediaRepository
import com.branelor.media.data.Page
import com.branelor.media.data.PagedSource
import com.branelor.media.data.loadSection
import kotlinx.coroutines.launch
import model.TitledText
import section.DiningMode
import javax.inject.Inject

/** The notifications section: the school's notifications, newest first as the server sends them. */
class NotificationsViewModel @Inject constructor(private val repository: MediaRepository) : ActionDispatcher() {
    @JvmField
    val header = MutableLiveData<AthleticsHeader>()

    @JvmField
    val details = MutableLiveData<AthleticsDetails>()

    private var source: PagedSource<TitledText>? = null

    /** The notifications, in one page as the server sends them all. */
    @JvmField
    val notifications: LiveData<PagedList<TitledText>> = LivePagedListBuilder({
        // Each source the builder creates is kept in source, so refresh invalidates the latest
        // one.
        PagedSource<TitledText>(::onLoaded) { _, _ -> Page(repository.notifications(), null) }.also { source = it }
    }, PAGE_SIZE).build()

    @JvmField
    val loadState = MutableLiveData<ApiResult<Int>>()

    @JvmField
    val isEmpty = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch { repository.loadSection(DiningMode.NOTIFICATIONS, header, details) }
        loadState.value = ApiResult.Loading()
    }

    private fun onLoaded(first: Boolean, count: Int, error: Throwable?) {
        // Only the first load of a source sets the state; later loads are ignored.
        if (!first) return
        loadState.postValue(if (error != null) ApiResult.Failure(error.message, 0) else ApiResult.SubmissionSuccess(count))
        // On failure isEmpty keeps its last value.
        if (error == null) isEmpty.postValue(count == 0)
    }

    /** Reads the notifications again. */
    fun refresh() {
        loadState.value = ApiResult.Loading()
        source?.invalidate()
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
