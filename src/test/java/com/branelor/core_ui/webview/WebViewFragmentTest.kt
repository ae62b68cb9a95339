/*
 * Checks the web view screen both for a plain URL and for an HTML fragment passed in place of one.
 * Each test starts from the school picked in pickTheSchool. open then navigates to the web view
 * graph with the arguments built by WebViewFragment.createArgs and returns the top fragment. The
 * second test reads what the view loaded through Robolectric's WebView shadow. It also calls the
 * installed WebViewClient directly to see which URLs stay in the view and which are handed to
 * another activity.
 */
package com.branelor.core_ui.webview

import android.content.Intent
import android.util.Base64
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun pickTheSchool() {
        activity = FeedSteps.startWithTheSchool()
    }

    /** Opens the web view graph as the app's links do. */
    private fun open(url: String, title: String): WebViewFragment {
        FeedSteps.nav(activity).navigate(R.id.webview_fragment_nav_graph, WebViewFragment.createArgs(url, title))
        AppStart.settle()
        return FeedSteps.top(activity) as WebViewFragment
    }

    @Test
    fun aLinkOpensInTheWebViewUnderItsTitle() {
        val page = open("https://example.org/news/11", "Science wing")
        assertEquals(R.id.webViewFragment, FeedSteps.nav(activity).currentDestination?.id)
        assertEquals("Science wing", page.binding.toolbar.title.toString())
        assertEquals("https://example.org/news/11", shadowOf(page.binding.wvWebViewFragment).lastLoadedUrl)
    }

    @Test
    fun htmlIsShownStyledAndTheLinksInsideGoOutOrStayAsTheirSchemeSays() {
        val page = open("<p>Call <a href=\"tel:5550100\">us</a></p>", "Contact")
        val view = page.binding.wvWebViewFragment
        // The loaded HTML is read back from the last loadData call and Base64-decoded. Because it
        // must end with the fragment given, any styling such as the link color rule is placed
        // before it.
        val html = String(Base64.decode(shadowOf(view).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html.endsWith("<p>Call <a href=\"tel:5550100\">us</a></p>"))
        assertTrue(Regex("a \\{ color: #[0-9a-f]{6} ").containsMatchIn(html))

        val client = shadowOf(view).webViewClient
        val started = shadowOf(activity)
        // A false result means the web view loads the URL itself, so no activity is started. Each
        // true result below is followed by reading the next started intent, in the order the
        // shadow recorded them.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/plan"))
        assertNull(started.nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(view, "tel:5550100"))
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:5550100", it.dataString) }

        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/menu.pdf"))
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.org/menu.pdf", it.dataString) }
        // Opening a document with ACTION_VIEW leaves the activity running, while the maps link
        // goes through a chooser and finishes it. The check order matters, because isFinishing
        // stays true once finish has been called.
        assertFalse(activity.isFinishing)

        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.google.com/maps/place/Wolfpoint"))
        assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.startOwn()
        }
    }
}
