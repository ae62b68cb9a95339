/*
 * Robolectric tests of the student's class stream. After sign-in the app lands on the posts of
 * class c1; the tests check the list, the title and the next-class line on each tab, where a
 * headline tap navigates, pull-to-refresh, and how a post's attachments expand. Each test builds a
 * new MainActivity through openStream, while one SchoolServer per class answers and records the
 * requests. Every action is followed by AppStart.settle().
 */
package com.branelor.rooms.streams.ui

import android.view.View
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.start.AppStart
import app.start.StandIn
import com.branelor.assignments_list.ui.AssignmentsTest.Companion.shown
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.SignIn
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class StreamsTest {

    private lateinit var activity: MainActivity

    private fun navController() = activity.findNavController(R.id.main_nav_host)

    /**
     * Counts the reads of class c1's posts, so a refresh shows as a rise in the count.
     */
    private fun postCalls() = server.received.count { it[0] == "GET /rooms/classes/c1/posts" }

    /** Signed in as the student from the start: the rooms open on the stream of the student's class. */
    private fun openStream(): StreamsFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, "student@school.example", "student")
        // The landing screen is asserted before the cast, so a wrong destination fails as a clear
        // assertion and not as a cast error.
        assertEquals(R.id.streams_fragment, navController().currentDestination?.id)
        return activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.fragments.last() as StreamsFragment
    }

    /** The headlines of the posts that the list holds. */
    private fun headlines(stream: StreamsFragment) = stream.adapter.currentList.orEmpty().map { it.headline }

    private fun selectTab(stream: StreamsFragment, position: Int) {
        stream.binding.tabLayoutStream.getTabAt(position)!!.select()
        AppStart.settle()
    }

    /**
     * Only rows already laid out have a holder; otherwise the !! throws.
     */
    private fun row(stream: StreamsFragment, position: Int) =
        stream.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps the headline of the post in the list's first row. */
    private fun tapFirstHeadline(stream: StreamsFragment) {
        row(stream, 0).findViewById<View>(R.id.streams_item_headline)!!.performClick()
        AppStart.settle()
    }

    @Test
    fun theStreamShowsThePostsByTabAndAnAssignmentOpensItsSubmission() {
        val stream = openStream()
        assertEquals(listOf("Study group", "Reading: photosynthesis", "Quiz on Monday", "Cell diagram", "Welcome to Algebra I"),
            headlines(stream))
        assertEquals("5 posts", stream.binding.tvTitle.text.toString())
        assertEquals("Algebra I, Monday 8:00, room 12", stream.binding.tvNextClassTitle.text.toString())
        val first = AppStart.describe(row(stream, 0))
        assertTrue(first.contains("\"Maria Lopez\"") && first.contains("The study group meets in room 12 after school."))
        // No post came after the newest one: the jump button stays hidden.
        assertTrue(server.received.any { it[0] == "GET /rooms/classes/c1/posts/new" })
        assertEquals(View.GONE, stream.binding.buttonJumpToLatestPost.visibility)

        // Tab 2 holds the assignment posts and tab 1 the announcements, as the lists expected here
        // and in the next test show.
        selectTab(stream, 2)
        assertEquals(listOf("Reading: photosynthesis", "Cell diagram"), headlines(stream))
        assertEquals("2 posts", stream.binding.tvTitle.text.toString())

        tapFirstHeadline(stream)
        // An assignment opens the nested submission graph, so the parent graph's id is compared,
        // and the post's id travels as the assignmentId argument.
        assertEquals(R.id.submit_assignment_nav_graph, navController().currentDestination?.parent?.id)
        assertEquals("a2", navController().currentBackStackEntry!!.arguments!!.getString("assignmentId"))
    }

    @Test
    fun tabsRefreshAndOnlyAssignmentPostsOpen() {
        val stream = openStream()
        selectTab(stream, 1)
        assertEquals(listOf("Quiz on Monday", "Welcome to Algebra I"), headlines(stream))
        assertEquals(stream.getString(R.string.no_announcements), stream.binding.textAnnouncementsDisabled.text.toString())

        // An announcement is no assignment: its headline opens nothing.
        tapFirstHeadline(stream)
        assertEquals(R.id.streams_fragment, navController().currentDestination?.id)

        // Pulling to refresh reads the stream again.
        val before = postCalls()
        // The layout's private mListener is read by reflection and called as a completed swipe
        // would call it; this depends on that field's name inside SwipeRefreshLayout.
        val swipe = stream.binding.streamSwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.settle()
        // At least one more posts request than before the refresh.
        assertTrue(postCalls() > before)
        assertEquals(listOf("Quiz on Monday", "Welcome to Algebra I"), headlines(stream))
    }

    @Test
    fun aPostShowsItsAttachmentsAfterATabChangeAndMoreShowsThemAll() {
        val stream = openStream()
        // A short post without attachments has no "More".
        assertEquals(View.GONE, row(stream, 0).findViewById<View>(R.id.b_collapse)!!.visibility)
        // Goes to tab 1 and then back to tab 2, so the first row is bound anew after a tab change.
        selectTab(stream, 1)
        selectTab(stream, 2)
        val graphing = row(stream, 0)
        // Collapsed, the post shows its first attachment, Handout, but not Grid.
        assertTrue(shown(graphing, "Handout") && !shown(graphing, "Grid"))

        // More expands the row in place, so the same view is checked again.
        graphing.findViewById<View>(R.id.b_collapse)!!.performClick()
        AppStart.settle()
        assertTrue(shown(graphing, "Handout") && shown(graphing, "Grid"))
    }

    companion object {
        /**
         * One server for the whole class, started before any test.
         */
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
