/*
 * Builds the live feed screen from the LIVE section. SectionData supplies the header and details,
 * and the repository's paged live feed supplies the posts. The posts query gets the details id and
 * the source's filter as lambdas, so each call sees their current values. Refreshes go through
 * source, whose action calls posts.refresh().
 */
package livefeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.paging.PagedList
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import base.BaseViewModel
import feeds.RefreshHandler
import feeds.data.FeedsRepository
import feeds.data.SectionData
import feedsource.LiveFeedSource
import navigation.SectionNavigator
import posts.Post
import javax.inject.Inject

/** The live feed: the section, its filters, its paged posts and the state of the last read. */
class LiveFeedViewModel @Inject constructor(
    repository: FeedsRepository,
    navigator: SectionNavigator,
) : BaseViewModel() {

    private val section = SectionData(repository, navigator, "LIVE")

    @JvmField
    val vmHeader: LiveData<AthleticsHeader> = section.header

    @JvmField
    val details: LiveData<AthleticsDetails> = section.details

    /**
     * vmDetails and the getters below return the same objects as details and vmItems.
     */
    @JvmField
    val vmDetails: LiveData<AthleticsDetails> = details

    val handleLiveFeedEvent: LiveData<AthleticsDetails> get() = details

    /**
     * The lambda reads posts only when it runs, so posts can be declared after it.
     */
    @JvmField
    val source: LiveFeedSource = LiveFeedSource { posts.refresh() }

    private val posts = repository.liveFeed({ details.value?.id }, { source.filterId })

    @JvmField
    val vmItems: LiveData<PagedList<Post>> = posts.pages

    val calendarEvent: LiveData<PagedList<Post>> get() = vmItems

    /** A result for each list the server sent. */
    val handleQueryLiveFeedEvent: LiveData<ApiResult<Int>> = posts.results

    /** The filter picked (null: none). */
    val liveFeedPagingData = MutableLiveData<AthleticsItem?>()

    @JvmField
    val feedItems = MutableLiveData<List<AthleticsItem>>()

    @JvmField
    val refreshHandler = RefreshHandler { source.refresh() }

    fun selectFilter(item: AthleticsItem?) {
        liveFeedPagingData.value = item
    }

    /**
     * Passes the caller's directions to dispatch unchanged.
     */
    fun openGallery(directions: NavDirections) = dispatch(directions)
}
