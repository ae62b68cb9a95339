/*
 * Feeds the combined feed screen from two sources. The header and livestream details come from a
 * SectionData keyed "COMBINED_FEED". The paged items and the per-list results come from the
 * repository's combined feed. A refresh reloads that feed and then signals the list to return to
 * its top.
 */
package news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import base.BaseViewModel
import feed.FeedItem
import feeds.RefreshHandler
import feeds.data.FeedsRepository
import feeds.data.SectionData
import navigation.SectionNavigator
import javax.inject.Inject

/** The combined feed: live posts and news articles in one paged list. */
class NewsFeedViewModel @Inject constructor(
    repository: FeedsRepository,
    navigator: SectionNavigator,
) : BaseViewModel() {

    private val section = SectionData(repository, navigator, "COMBINED_FEED")

    private val feed = repository.combinedFeed()

    @JvmField
    val vmHeader: LiveData<AthleticsHeader> = section.header

    val livestreamEvent: LiveData<AthleticsDetails> = section.details

    val combinedFeedPagingData: LiveData<PagedList<FeedItem>> = feed.pages

    /** A result for each list the server sent. */
    val handleQueryEvent: LiveData<ApiResult<Int>> = feed.results

    /** Set when the list should go back to its top. */
    val calendarEventClickEvent = MutableLiveData<Any?>()

    @JvmField
    val refreshHandler = RefreshHandler {
        feed.refresh()
        // Set after refresh() is called. MutableLiveData's value setter must run on the main
        // thread, so the refresh handler has to be invoked there.
        calendarEventClickEvent.value = Unit
    }
}
