/*
 * Wraps the feeds HTTP API. One-shot reads (school, section, home, event dates) come back as
 * ApiResult through call. The scrolling lists are handed out as PagedFeed objects whose fetch
 * lambdas run once per page. Every request names the school selected in PreferencesStore, read
 * afresh each time, so a change of school applies to the next request or page. PagedFeed builds a
 * PageSource for each load generation, and PageSource calls the fetch lambda with 1-based page
 * numbers until a short page ends the list.
 */
package feeds.data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.InitialPagedList
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import com.branelor.media.news.ui.model.NewsUI
import events.Event
import feed.FeedItem
import feed.HomeFeedResult
import posts.Post
import preferences.PreferencesStore
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/** Reads the home feed, the live and combined feeds, the news and the events from the server. */
@Singleton
class FeedsRepository @Inject constructor(retrofit: Retrofit, private val preferences: PreferencesStore) {

    /**
     * Retrofit builds the FeedsApi implementation once, when this singleton is made.
     */
    private val api: FeedsApi = retrofit.create(FeedsApi::class.java)

    /** The selected school, which every call names. */
    private val organizationId get() = preferences.selectedOrganizationId

    suspend fun school(): ApiResult<AthleticsHeader> = call { api.school(organizationId) }

    suspend fun section(type: String): ApiResult<AthleticsDetails> = call { api.section(organizationId, type) }

    suspend fun home(): ApiResult<HomeFeedResult> = call { api.home(organizationId) }

    /**
     * Article entries become NewsUI rows and are dropped if their article is missing; every other
     * kind yields its post, dropped when null.
     */
    fun combinedFeed(): PagedFeed<FeedItem> = PagedFeed { page, size ->
        api.combinedFeed(organizationId, page, size).mapNotNull { entry ->
            if (entry.kind == "article") entry.article?.toUi() else entry.post
        }
    }

    /**
     * The filter lambdas are called again on every page load, so a changed value shows in the
     * pages loaded after it; refresh reloads from page 1 with the current values.
     */
    fun liveFeed(section: () -> Long?, filterId: () -> Long?): PagedFeed<Post> =
        PagedFeed { page, size -> api.liveFeed(organizationId, section(), filterId(), page, size) }

    fun news(section: () -> Long?, categoryId: () -> Long?): PagedFeed<NewsUI> =
        PagedFeed { page, size -> api.news(organizationId, section(), categoryId(), page, size).map { it.toUi() } }

    fun events(section: () -> Long?, filterId: () -> Long?, date: () -> String?): PagedFeed<Event> =
        PagedFeed { page, size -> api.events(organizationId, section(), filterId(), date(), page, size) }

    suspend fun eventDates(section: Long?, month: String): ApiResult<List<String>> =
        call { api.eventDates(organizationId, section, month) }

    /**
     * Turns any thrown error into a Failure. An HTTP error keeps its status message and code, such
     * as 404; anything else, such as a network error, gets the exception's message and code 0.
     */
    private suspend fun <T> call(block: suspend () -> T): ApiResult<T> = try {
        ApiResult.SubmissionSuccess(block())
    } catch (e: HttpException) {
        ApiResult.Failure(e.message(), e.code())
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }

    /**
     * Arguments go to NewsUI by position, so their order must follow its constructor; a null
     * gallery becomes an empty list.
     */
    private fun NewsEntry.toUi() = NewsUI(
        id, title, summary, content, coverImage, timeAgo, url, author, category,
        galleryImages ?: emptyList(), authorAvatar,
    )

    companion object {
        // Used as both the page size and the first load's size hint, so the first load asks for
        // the same 20 items as later ones.
        const val PAGE_SIZE = 20
    }
}

/** A paged list read from the server; [refresh] reads it again from the first page. */
class PagedFeed<T : Any>(private val fetch: suspend (page: Int, size: Int) -> List<T>) {
    /**
     * The source of the current load generation, stored by the builder's factory; null until the
     * builder has made one.
     */
    private var source: PagingSource<Int, T>? = null

    val pages: LiveData<PagedList<T>> = LivePagedListBuilder(
        { PageSource(fetch).also { source = it } },
        PagedList.Config.Builder()
            .setPageSize(FeedsRepository.PAGE_SIZE)
            .setInitialLoadSizeHint(FeedsRepository.PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build(),
    ).build()

    /**
     * The size of each list read, posted after the list itself so that its rows are in the
     * screen's list when it is handled; Loading for the empty list shown before the first read.
     */
    val results: LiveData<ApiResult<Int>> = MediatorLiveData<ApiResult<Int>>().apply {
        val main = Handler(Looper.getMainLooper())
        // Observing results also keeps pages active, because the mediator observes it.
        addSource(pages) { list ->
            main.post { value = if (list is InitialPagedList<*, *>) ApiResult.Loading() else ApiResult.SubmissionSuccess(list.size) }
        }
    }

    /**
     * Invalidating the current source makes the builder's factory create a new PageSource and load
     * a new list; before any source exists this does nothing.
     */
    fun refresh() {
        source?.invalidate()
    }
}
