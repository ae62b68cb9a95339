/*
 * Checks the About us pages of school index 3, opened from the start with all schools listed. It
 * covers the tab titles, the HTML each tab loads, and how the WebView's clients handle a phone
 * link, a file chooser without parameters and back presses. shownHtml reads the data last passed
 * to loadDataWithBaseURL through the Robolectric shadow, so a tab change shows up as a new load.
 * The back presses show that the page history is walked before the navigation graph.
 */
package com.branelor.media.pages.ui

import android.content.Intent
import android.webkit.WebChromeClient
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.MediaStart
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    /** Riverbend Middle School's "About us" pages, from the start (all schools listed). */
    private fun open(): PagesFragment = MediaStart.screen(MediaStart.open(3, "About us", allSchools = true))

    private fun shownHtml(screen: PagesFragment) = shadowOf(screen.binding.webView).lastLoadDataWithBaseURL.data

    @Test
    fun thePagesShowInTabsAndATabShowsItsPage() {
        val screen = open()
        val binding = screen.binding
        assertEquals(listOf("About us", "Riverbend Middle School"), listOf(binding.toolbar.title, binding.toolbar.subtitle).map { it.toString() })
        // One tab per page, titled in server order.
        assertEquals(listOf("About", "Contact"), (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(true, shownHtml(screen).contains("About Wolfpoint"))
        // Selecting the second tab replaces the loaded HTML with the contact page.
        binding.tabLayout.getTabAt(1)!!.select()
        AppStart.settle()
        assertEquals(true, shownHtml(screen).contains("100 Wolf Road"))
    }

    @Test
    fun linksFileInputsAndBackAreHandledAsTheCodeSays() {
        val screen = open()
        val webView = screen.binding.webView
        val activity = screen.requireActivity()
        // A phone link opens the dialer.
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:5550100"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100", dial.dataString)

        // A file input with no chooser parameters can't open a chooser: a toast says so.
        assertFalse(shadowOf(webView).webChromeClient.onShowFileChooser(webView, {}, null))
        assertEquals(screen.getString(R.string.file_chooser_error), ShadowToast.getTextOfLatestToast())

        // Back walks the page history first; with none left, it leaves for the home section.
        shadowOf(webView).pushEntryToHistory("https://wolfpoint.example/one")
        shadowOf(webView).pushEntryToHistory("https://wolfpoint.example/two")
        val navController = activity.findNavController(R.id.main_nav_host)
        activity.onBackPressed()
        AppStart.settle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(R.id.pagesFragment, navController.currentDestination?.id)
        // Now the page can't go back any further, so this press navigates to the home destination.
        activity.onBackPressed()
        AppStart.settle()
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class; these tests read only the screen, not the server's
            // requests.
            server = StandIn.startOwn()
        }
    }
}
