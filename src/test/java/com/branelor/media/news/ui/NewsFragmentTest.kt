/*
 * Opens the news section of the school through FeedSteps before each test, then checks the rows,
 * the category filter, the article sheet and where links and the cover lead. openFirstArticle taps
 * the first row's title and takes the top fragment as the article sheet. The last test reuses that
 * sheet to reach the webview page and the gallery. Robolectric shadows show what the WebView was
 * given to load and which activity was started.
 */
package com.branelor.media.news.ui

import android.util.Base64
import android.view.View
import android.webkit.WebView
import app.filters.ui.FiltersDialogFragment
import app.news.NewsViewHolder
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import section.DiningMode

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var news: NewsFragment

    @Before
    fun openTheNews() {
        // A fresh activity for each test, so every test starts from the unfiltered list.
        activity = FeedSteps.startWithTheSchool()
        news = FeedSteps.open(activity, DiningMode.NEWS) as NewsFragment
    }

    /**
     * The binding of the row's holder; the cast fails the test if that position holds another kind
     * of row.
     */
    private fun row(position: Int) = (FeedSteps.row(news.binding.rvNews, position) as NewsViewHolder).binding

    /** Taps the first article and returns its sheet. */
    private fun openFirstArticle(): NewsDetailsDialogFragment {
        FeedSteps.tap(row(0).tvTitle)
        // The sheet is whatever fragment is on top after the tap, and the cast checks that it is
        // the details sheet.
        return FeedSteps.top(activity) as NewsDetailsDialogFragment
    }

    @Test
    fun theNewsShowTheirRowsWithAuthorTimeAndCover() {
        assertEquals(listOf("News", "Wolfpoint High School"), listOf(news.binding.toolbar.title, news.binding.toolbar.subtitle).map { it.toString() })
        // Three articles, so the empty label stays hidden.
        assertEquals(3, news.binding.rvNews.adapter!!.itemCount)
        assertEquals(View.GONE, news.binding.tvEmpty.visibility)
        val first = row(0)
        assertEquals(listOf("Board approves new science wing", "District Office", "1 hour ago"),
            listOf(first.tvTitle, first.tvAuthor, first.tvTimeAgo).map { it.text.toString() })
        assertEquals(View.VISIBLE, first.coverImage.visibility)
        // No cover for the second article.
        assertEquals(View.GONE, row(1).coverImage.visibility)
    }

    @Test
    fun theFilterMenuReadsTheNewsOfTheCategoryPicked() {
        // The filter item is tapped as a toolbar view, and its dialog is then found by the tag
        // filters in the news fragment's child manager.
        FeedSteps.tap(news.binding.toolbar.findViewById<View>(R.id.news_menu_filter)!!)
        val dialog = news.childFragmentManager.findFragmentByTag("filters") as FiltersDialogFragment
        // Picking the third child of the filter group and pressing Done reloads the list with the
        // single article of that category.
        FeedSteps.tap(dialog.binding.filterGroup.getChildAt(2))
        FeedSteps.tap(FeedSteps.withText(dialog.dialog!!.window!!.decorView, "Done")!!)
        assertEquals(1, news.binding.rvNews.adapter!!.itemCount)
        assertEquals("Spring concert tickets on sale", row(0).tvTitle.text.toString())
    }

    @Test
    fun tappingARowOpensTheArticleSheet() {
        val sheet = openFirstArticle()
        assertEquals(R.id.newsDetailsFragment, FeedSteps.nav(activity).currentDestination?.id)
        val shown = sheet.dialog!!.window!!.decorView
        assertTrue(FeedSteps.texts(shown).containsAll(listOf("Board approves new science wing", "District Office", "1 hour ago")))
        val body = shown.findViewById<WebView>(R.id.wv_news_dialog_fragment)!!
        assertEquals(View.VISIBLE, body.visibility)
        // The body is loaded as base64 data, so it is decoded before the HTML is searched.
        val html = String(Base64.decode(shadowOf(body).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html.contains("The school board approved the new <b>science wing</b>."))
        // Links take the theme's primary colour, written as a CSS colour.
        assertTrue(Regex("a \\{ color: #[0-9a-f]{6} ").containsMatchIn(html))
    }

    @Test
    fun aLinkInTheArticleOpensTheWebViewAndTheCoverTheGallery() {
        val sheet = openFirstArticle()
        val body = sheet.dialog!!.findViewById<WebView>(R.id.wv_news_dialog_fragment)!!
        // Calling the client directly stands in for a tap on the link; true means the app took the
        // link over, so the WebView does not load it itself.
        assertTrue(shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, "https://example.org/plan"))
        AppStart.settle()
        assertEquals(R.id.webViewFragment, FeedSteps.nav(activity).currentDestination?.id)
        val page = FeedSteps.top(activity) as WebViewFragment
        // The webview screen loads exactly the address that was tapped.
        assertEquals("https://example.org/plan", shadowOf(page.binding.wvWebViewFragment).lastLoadedUrl)

        // Popped back from the webview page, then the first article is opened again for the cover
        // tap.
        FeedSteps.nav(activity).popBackStack()
        val again = openFirstArticle()
        FeedSteps.tap(again.dialog!!.findViewById<View>(R.id.iv_news_list_item_cover)!!)
        // The gallery starts as its own activity, taken from the shadow's list of started intents;
        // the first article carries two images.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getStringArrayExtra(GalleryActivity.IMAGES)!!.size)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            // The returned server is not kept, because no test here checks requests.
            StandIn.startOwn()
        }
    }
}
