/*
 * Robolectric tests of the live feed screen. Before each test, FeedSteps starts the main activity
 * with the school and opens the LIVE dining section, and the tests read that fragment through its
 * binding. One test checks the rows of the feed list. The other drives the filters dialog opened
 * from the toolbar, then checks the list and the filter icon's background alpha after each choice.
 */
package com.branelor.app.live_feed.ui

import android.view.View
import app.filters.ui.FiltersDialogFragment
import app.livefeed.LiveFeedAdapter
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import section.DiningMode

@RunWith(RobolectricTestRunner::class)
class LiveFeedFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var live: LiveFeedFragment

    @Before
    fun openTheLiveFeed() {
        activity = FeedSteps.startWithTheSchool()
        live = FeedSteps.open(activity, DiningMode.LIVE) as LiveFeedFragment
    }

    /**
     * Casts the row at position to the feed's view holder, so a row of another holder type fails
     * the cast instead of returning a wrong binding.
     */
    private fun post(position: Int) =
        (FeedSteps.row(live.binding.rvLiveFeed, position) as LiveFeedAdapter.LiveFeedViewHolder).binding

    @Test
    fun theLiveFeedShowsThePostsWithDotsOnlyForSeveralImages() {
        // Four rows with the empty label gone; row 1 carries two images and so shows two tab dots.
        assertEquals(4, live.binding.rvLiveFeed.adapter!!.itemCount)
        assertEquals(View.GONE, live.binding.tvEmpty.visibility)
        val photos = post(1)
        assertEquals("Athletics Office", photos.name.text.toString())
        assertEquals("Yesterday", photos.timestamp.text.toString())
        assertEquals(View.VISIBLE, photos.tabs.visibility)
        assertEquals(2, photos.tabs.tabCount)
        // One image: no dots.
        assertEquals(View.GONE, post(2).tabs.visibility)
    }

    /** Opens the filters from [filterItem], taps the filter at [at], then Done. */
    private fun tapFilter(filterItem: View, at: Int): FiltersDialogFragment {
        FeedSteps.tap(filterItem)
        // Found by its "filters" tag in the fragment's child manager, so the tap before must
        // already have shown it there.
        val dialog = live.childFragmentManager.findFragmentByTag("filters") as FiltersDialogFragment
        FeedSteps.tap(dialog.binding.filterGroup.getChildAt(at))
        FeedSteps.tap(FeedSteps.withText(dialog.dialog!!.window!!.decorView, "Done")!!)
        return dialog
    }

    @Test
    fun theFilterMenuReadsThePostsOfTheFilterPickedAndMarksTheIcon() {
        val filterItem = live.binding.toolbar.findViewById<View>(R.id.live_feed_filter)!!
        val dialog = tapFilter(filterItem, 1)
        assertEquals(listOf("Announcements", "Photos"), FeedSteps.texts(dialog.binding.filterGroup))
        assertEquals(2, live.binding.rvLiveFeed.adapter!!.itemCount)
        // With filter 1 checked, two posts remain, with ids 2 and 3 in list order. The icon's
        // background alpha is 255 while a filter is on and 25 once it is cleared.
        assertEquals(listOf(2L, 3L), (0..1).map { post(it).post!!.id })
        assertEquals(255, filterItem.background.alpha)

        // Tapping the checked filter again clears it: all posts show again.
        tapFilter(filterItem, 1)
        assertEquals(4, live.binding.rvLiveFeed.adapter!!.itemCount)
        assertEquals(25, filterItem.background.alpha)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            // Runs once for the class, before any @Before, so this call comes ahead of every
            // activity start in openTheLiveFeed.
            StandIn.startOwn()
        }
    }
}
