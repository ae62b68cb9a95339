/*
 * Feeds the conversations screen: ThreadsSource fetches threads page by page, and toItem turns
 * each thread into a row seen from the signed-in user. Meanwhile loadState and refreshState report
 * progress and failures. refresh invalidates the source, so the builder starts over at page 0.
 * Taps on rows and pushes both navigate to a thread.
 */
package app.messages.list

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiResult
import app.messages.api.MessagesApi
import app.participants.ParticipantItem
import app.profile.ProfileSummary
import app.util.ActionDispatcher
import auth.AuthRepository
import com.branelor.wolfpoint.R
import messagethread.ThreadMapper
import retrofit2.Retrofit
import threads.ThreadDto
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The conversations list: pages of threads from the server, turned into rows from the signed-in
 * user's side. A tap on a row opens its thread.
 */
class ParticipantInfoMapper @Inject constructor(
    application: Application,
    retrofit: Retrofit,
    private val authRepository: AuthRepository,
) : ActionDispatcher() {

    private val api = retrofit.create(MessagesApi::class.java)
    @JvmField
    val resources: Resources = application.resources
    val threadMapper = ThreadMapper()

    /**
     * Starts at Loading, so observers show progress before the first answer arrives.
     */
    @JvmField
    val loadState = MutableLiveData<ApiResult<Any>>(ApiResult.Loading(true))

    /**
     * Only page 0 loads post here, so this state follows first loads and refreshes alone.
     */
    @JvmField
    val refreshState = MutableLiveData<ApiResult<Any>>(ApiResult.Loading(true))

    @JvmField
    val profileSummary: LiveData<ProfileSummary> = authRepository.userInfo.asLiveData().map {
        // Blank name parts are dropped, so a missing first name leaves no leading space.
        ProfileSummary(name = listOf(it.firstName, it.lastName).filter { n -> n.isNotBlank() }.joinToString(" "))
    }

    val search = MutableLiveData<String?>(null)

    /**
     * Every load, the first one too, asks for 20 rows without placeholders; each invalidation gets
     * a new ThreadsSource from the factory.
     */
    @JvmField
    val items: LiveData<PagedList<ParticipantItem>> =
        LivePagedListBuilder({ ThreadsSource() }, PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build()).build()

    val messages: LiveData<PagedList<ParticipantItem>> get() = items

    private var selectedPersonId: String? = null

    fun selectPerson(personId: String) {
        selectedPersonId = personId
    }

    private var pushedThreadId: String? = null

    /** Opens the thread that a push names (loaded, for its participants), once: back from it shows the list. */
    fun openThread(threadId: String) {
        // The id is stored before the load, so a repeat of the same id is ignored even if that
        // load failed; a different id replaces it.
        if (pushedThreadId == threadId) return
        pushedThreadId = threadId
        viewModelScope.launch {
            // Failures are swallowed, and then nothing opens.
            runCatching { api.thread(threadId) }.getOrNull()?.let { navigate(MessagesToThreadDirections(threadMapper.map(it))) }
        }
    }

    fun onItemClick(item: ParticipantItem?) {
        item ?: return
        navigate(MessagesToThreadDirections(threadMapper.map(item)))
    }

    fun refresh() {
        // The new source reads the search value current at that time. Before the first list
        // exists, this call does nothing.
        items.value?.pagingSource?.invalidate()
    }

    /** A row from the signed-in user's side: the others' names, the first one's avatar and role. */
    fun toItem(thread: ThreadDto): ParticipantItem {
        val me = authRepository.userInfo.value.id
        // With participants me, X and Y and a blank title, the row reads "X, Y", shows X's avatar
        // and role, and has a count of 2.
        val others = thread.participants.filter { it.id != me }
        val first = others.firstOrNull()
        return ParticipantItem(
            id = thread.id,
            title = thread.title.ifBlank { others.joinToString(", ") { it.fullName } },
            date = thread.lastMessageAt,
            avatarUrl = first?.avatarUrl.orEmpty(),
            participants = others.map { it.fullName },
            participantCount = others.size,
            unread = thread.unread,
            subtitleRes = ThreadMapper.roleRes(first?.role),
            personIds = others.map { it.id },
        )
    }

    private inner class ThreadsSource : PagingSource<Int, ParticipantItem>() {
        /**
         * Returning null makes every refresh begin again from page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, ParticipantItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ParticipantItem> {
            val page = params.key ?: 0
            val state = if (page == 0) refreshState else loadState
            state.postValue(ApiResult.Loading(true))
            return try {
                val answer = api.threads(page, PAGE_SIZE, search.value)
                val rows = answer.items.map { toItem(it) }
                state.postValue(ApiResult.SubmissionSuccess(rows))
                // loadState gets every page's outcome; for page 0 it gets it alongside
                // refreshState.
                loadState.postValue(ApiResult.SubmissionSuccess(rows))
                // Paging stops once the pages so far reach the total or a page comes back empty:
                // with size 20 and total 45, page 1 gives 40 < 45, so page 2 follows; page 2 gives
                // 60, which ends it.
                val next = if ((page + 1) * answer.size < answer.total && rows.isNotEmpty()) page + 1 else null
                LoadResult.Page(rows, if (page == 0) null else page - 1, next)
            } catch (e: Exception) {
                // Failures go to the same states as successes and are then returned as Error, not
                // thrown.
                state.postValue(ApiResult.Failure(e.message, 0))
                loadState.postValue(ApiResult.Failure(e.message, 0))
                LoadResult.Error(e)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
