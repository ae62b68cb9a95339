/*
 * Checks the notifications screen of school index 0. It covers the screen's texts in order, a pull
 * to refresh that repeats the list request, and a reload that fails after its server stops. pull
 * reaches the refresh listener of mboundView2 by reflection, calls onRefresh and then settles. The
 * failure test starts a second server of its own. Its finally block puts the class server's
 * address back into ServerConfig.PROPERTY, so later tests reach the class server again.
 */
package com.branelor.media.notifications.ui

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.MediaStart
import network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private fun pull(screen: NotificationsFragment) {
        // mListener is read by reflection from the SwipeRefreshLayout class, so the refresh runs
        // without a drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(screen.binding.mboundView2) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.settle()
    }

    @Test
    fun theNotificationsShowTheirTitleAndTextAndPullingReloadsThem() {
        val screen: NotificationsFragment = MediaStart.screen(MediaStart.open(0, "Notifications"))
        // The root's texts come in layout order: the two toolbar texts, then the title and body of
        // each of the three notifications.
        assertEquals(listOf("Wolfpoint School District", "Notifications",
            "Early dismissal Friday", "School ends at 12:30 PM on Friday for staff training.",
            "Picture day", "Picture day is next Tuesday. Order forms are at the office.",
            "Welcome back", "Welcome to the new school year!"), MediaStart.texts(screen.binding.root))
        // calls is taken before the pull, so exactly one more list request must follow it.
        val calls = server.received.count { it[0] == "GET /notifications" }
        pull(screen)
        assertEquals(calls + 1, server.received.count { it[0] == "GET /notifications" })
        assertEquals(false, screen.binding.mboundView2.isRefreshing)
    }

    @Test
    fun aFailedReloadEndsTheSpinnerAndKeepsTheList() {
        // The screen is opened after this server starts and loads from it; stopping the server
        // makes the next reload fail.
        val own = StandIn.startOwn()
        try {
            val screen: NotificationsFragment = MediaStart.screen(MediaStart.open(0, "Notifications"))
            own.stop()
            pull(screen)
            assertEquals(false, screen.binding.mboundView2.isRefreshing)
            assertEquals(View.GONE, screen.binding.emptyText.visibility)
            // The three notifications read before the failure stay on screen, and the empty text
            // stays hidden.
            assertEquals(3, screen.binding.recyclerView.adapter!!.itemCount)
        } finally {
            System.setProperty(ServerConfig.PROPERTY, server.url())
        }
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
