/*
 * Tests the home screen shown after picking the school: the toolbar subtitle, the feed, event
 * cards, today's dining, switching schools, pull to refresh, and the screens that rows and cards
 * open. Each test starts a new activity in @Before. nav, screen and home are getters, so they
 * always read the current destination, and home fails its cast once another screen is on top. Some
 * tests edit the server's data in place and restore it in finally, so later tests see it
 * unchanged.
 */
package com.branelor.app.home.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.events.ui.EventsFragment
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import section.DiningMode
import stubs.server.SchoolServer

/** The home screen of Wolfpoint High School, opened by picking the school in the schools menu. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var activity: MainActivity
    private val nav get() = FeedSteps.nav(activity)
    private val screen get() = FeedSteps.screen(activity)
    private val home get() = screen as HomeFragment

    @Before
    fun pickTheSchool() {
        activity = FeedSteps.startWithTheSchool()
    }

    /** What a swipe down hands on: the refresh layout's listener. */
    private fun pullDown() {
        // The listener is a private field of SwipeRefreshLayout. It is read by reflection and
        // called just as a swipe would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(home.binding.swipeToRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.settle()
    }

    @Test
    fun homeShowsTheSchoolItsFeedOneDotPerEventAndTodaysMenu() {
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        val binding = home.binding
        assertEquals("Wolfpoint High School", binding.toolbar.subtitle.toString())
        assertEquals(4, binding.combinedFeed.adapter!!.itemCount)
        // Five events and the "see all" card; one dot per event.
        assertEquals(6, binding.rvCombinedFeedEvents.adapter!!.itemCount)
        assertEquals(5, binding.eventTabs.tabCount)
        assertEquals(View.VISIBLE, binding.diningCard.visibility)
        assertEquals("Pancakes, Fruit cup", binding.breakfastText.text.toString())
        // No dinner is served today: its row is hidden.
        assertEquals(View.GONE, binding.dinnerLayout.visibility)
        // The loading placeholder is gone once the feed is read.
        assertEquals(View.GONE, (binding as app.binding2.HomeFeedBinding).rootLayout.visibility)
    }

    @Test
    fun anotherSchoolPickedShowsItsOwnHome() {
        FeedSteps.tap(activity.findViewById<View>(R.id.txt_school)!!)
        FeedSteps.tap(activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!, 0)
        // Picking row 0 of the reopened menu switches to the district.
        assertEquals("Wolfpoint School District", home.binding.toolbar.subtitle.toString())
        // The district's feed has a single row, its budget hearing post.
        assertEquals(1, home.binding.combinedFeed.adapter!!.itemCount)
        assertTrue(FeedSteps.texts(FeedSteps.row(home.binding.combinedFeed, 0).itemView).any { it.startsWith("Budget hearing on Tuesday") })
    }

    @Test
    fun aPullAfterAFailedHeaderReadForANewlyChosenSchoolShowsItsName() {
        // server.data returns the data the server answers from, so removing "school" from the "1"
        // entry of feeds makes the next header read fail.
        val district = server.data("feeds").asJsonObject.getAsJsonObject("1")
        val header = district.remove("school")
        try {
            FeedSteps.tap(activity.findViewById<View>(R.id.txt_school)!!)
            FeedSteps.tap(activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!, 0)
        } finally {
            // The header is restored before the pull, so the pull's read finds it again.
            district.add("school", header)
        }
        pullDown()
        assertEquals("Wolfpoint School District", home.binding.toolbar.subtitle.toString())
    }

    @Test
    fun pullingTheHomeScreenDownReadsTheHomeFeedAgain() {
        val reads = server.received.count { it[0] == "GET /home" }
        // This is set by hand so that the false checked below shows the refresh turned it off.
        home.binding.swipeToRefresh.isRefreshing = true
        pullDown()
        assertEquals(reads + 1, server.received.count { it[0] == "GET /home" })
        assertFalse(home.binding.swipeToRefresh.isRefreshing)
    }

    @Test
    fun withoutAMenuTodayTheDiningCardIsGone() {
        val items = server.data("dining_items").asJsonObject.getAsJsonArray("items")
        // A deep copy, so the items survive the clearing and can be put back.
        val kept = items.deepCopy()
        try {
            // The array is emptied in place because the server keeps serving this same array.
            while (items.size() > 0) items.remove(0)
            pullDown()
            assertEquals(View.GONE, home.binding.diningCard.visibility)
        } finally {
            items.addAll(kept)
        }
    }

    @Test
    fun theComingUpSectionShowsOnComingBackFromTheEvents() {
        // Home reads its feed and the school again; the section follows the school's tiles.
        FeedSteps.open(activity, DiningMode.EVENTS)
        FeedSteps.open(activity, DiningMode.HOME)
        assertEquals(View.VISIBLE, home.binding.eventsLayout.visibility)
    }

    @Test
    fun aNewsRowOpensItsArticle() {
        FeedSteps.tap(home.binding.combinedFeed, 0)
        assertEquals(R.id.newsDetailsFragment, nav.currentDestination?.id)
    }

    @Test
    fun aLiveRowOpensTheLiveFeed() {
        FeedSteps.tap(home.binding.combinedFeed, 1)
        assertEquals(R.id.liveFeedFragment, nav.currentDestination?.id)
    }

    @Test
    fun anEventCardOpensTheEventsAtThatEvent() {
        // Position 1 is the second event card, whose event id is 32.
        FeedSteps.tap(home.binding.rvCombinedFeedEvents, 1)
        assertEquals(R.id.eventsFragment, nav.currentDestination?.id)
        assertEquals(32L, (screen as EventsFragment).viewModel.selectedDetails.value?.selectedId)
    }

    @Test
    fun theSeeAllCardOpensTheEvents() {
        // Position 5 is the last item, the see-all card, which selects no event.
        FeedSteps.tap(home.binding.rvCombinedFeedEvents, 5)
        assertEquals(R.id.eventsFragment, nav.currentDestination?.id)
        assertEquals(null, (screen as EventsFragment).viewModel.selectedDetails.value?.selectedId)
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun standIn() {
            server = StandIn.startOwn()
        }
    }
}
