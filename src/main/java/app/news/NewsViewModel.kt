/*
 * Exposes one section's news screen state. A SectionData keyed "NEWS" supplies the header and
 * details, and the repository pages the articles by the section's id and the filter's category.
 * The filter state's callback refreshes those pages, so a new category or a pull to refresh
 * reloads the list. Tapping an article dispatches navigation to its sheet, whose button hands the
 * article to a share chooser.
 */
package app.news

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import base.BaseViewModel
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.model.NewsUI
import data.NewsFilterState
import feeds.data.FeedsRepository
import feeds.data.SectionData
import navigation.SectionNavigator
import javax.inject.Inject

/** The news of a section: paged, by category; an article opens in its sheet. */
class NewsViewModel @Inject constructor(
    repository: FeedsRepository,
    navigator: SectionNavigator,
) : BaseViewModel() {

    private val section = SectionData(repository, navigator, "NEWS")

    @JvmField
    val header: LiveData<AthleticsHeader> = section.header

    @JvmField
    val details: LiveData<AthleticsDetails> = section.details

    val newsState: LiveData<AthleticsDetails> get() = details

    @JvmField
    val filterState: NewsFilterState = NewsFilterState { pages.refresh() }

    /**
     * Passed as lambdas, so every load reads the id and category current at that moment rather
     * than those present at construction; until details has a value the id is null.
     */
    private val pages = repository.news({ details.value?.id }, { filterState.categoryId })

    @JvmField
    val news: LiveData<PagedList<NewsUI>> = pages.pages

    val newsEvents: LiveData<PagedList<NewsUI>> get() = news

    /** A result for each list the server sent. */
    val newsMessages: LiveData<ApiResult<Int>> = pages.results

    /** The category picked (null: none). */
    val newsStatus = MutableLiveData<AthleticsItem?>()

    @JvmField
    val filterItems = MutableLiveData<List<AthleticsItem>>()

    fun setSelectedFilter(item: AthleticsItem?) {
        newsStatus.value = item
    }

    fun refresh() {
        filterState.refresh()
    }

    fun openNewsDetails(article: NewsUI) {
        dispatch(ActionNewsFragmentToNewsDetailsFragment(article))
    }

    /** The sheet's button shares the article's link; the button is enabled again on return. */
    fun onFabClick(fragment: NewsDetailsDialogFragment) {
        // Nothing happens when the sheet holds no article.
        val article = fragment.article ?: return
        fragment.fab.isEnabled = false
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, article.title)
            // With no link, the title is shared as the text.
            putExtra(Intent.EXTRA_TEXT, article.url ?: article.title)
        }
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent.createChooser(send, article.title), 111)
    }
}
