/*
 * Checks the athletics screen of the school in row 1: the score rows, their expanding details, the
 * team picker, pull to refresh, the calendar day filter and the today button. row scrolls the list
 * to a position and settles before reading the view holder, so rows below the screen can be read,
 * and gets the binding through DataBindingUtil as AthleticScoreBindingBase. Tests that count
 * reloads compare the number of GET /athletics/scores request lines the class's SchoolServer has
 * received before and after an action. The server is shared by every test in the class.
 */
package com.branelor.media.athletics.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.selection.SelectionDialogFragment
import app.start.AppStart
import app.start.StandIn
import app.ui.athletics.AthleticScoreBindingBase
import androidx.databinding.DataBindingUtil
import com.branelor.media.MediaStart
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class AthleticsTest {

    /** Wolfpoint High School's athletics, from the start. */
    private fun open(): AthleticsFragment =
        MediaStart.screen(MediaStart.open(1, "Athletics"))

    /**
     * Scrolling first gives the row a view holder. Without it, findViewHolderForAdapterPosition
     * returns null for an off-screen row and the !! throws.
     */
    private fun row(list: RecyclerView, at: Int): AthleticScoreBindingBase {
        list.scrollToPosition(at)
        AppStart.settle()
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(at)!!.itemView)!!
    }

    /**
     * Reads every row's subtitle in adapter order, scrolling to each row in turn.
     */
    private fun subtitles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).subtitleText.text.toString() }

    @Test
    fun theScoresOfTheSchoolShowAndARowExpands() {
        val screen = open()
        val binding = screen.binding
        assertEquals(listOf("Athletics", "Wolfpoint High School"), MediaStart.texts(binding.toolbarContainer))
        assertEquals(listOf("Varsity Football", "Varsity Football", "Girls Basketball", "Cross Country"), subtitles(binding.rvAthletics))

        val first = row(binding.rvAthletics, 0)
        assertEquals(View.GONE, first.expandedLayout.visibility)
        first.root.performClick()
        AppStart.settle()
        // The row is read again after the click and settle rather than reusing first, so the
        // checks see the view after the expand.
        val expanded = row(binding.rvAthletics, 0)
        assertEquals(View.VISIBLE, expanded.expandedLayout.visibility)
        assertEquals("Home game at Wolf Stadium.", expanded.detailsText.text.toString())
        assertEquals(180f, expanded.expandIcon.rotation)
    }

    @Test
    fun upcomingGamesShowTheMatchupPastOnesTheScoresOthersTheirDescription() {
        val list = open().binding.rvAthletics
        val upcoming = row(list, 0)
        assertEquals("Sep 12 7:00 PM", upcoming.dateTimeText.text.toString())
        assertEquals("Wolfpoint Wolves  vs  Riverside Hawks", upcoming.matchupText.text.toString())
        // An upcoming game hides the score fields and shows a single matchup line. Row 1, a past
        // game, fills the two name and score pairs instead.
        assertEquals(View.GONE, upcoming.teamScoreText.visibility)
        val past = row(list, 1)
        assertEquals(listOf("Wolfpoint Wolves", "28", "Lakeview Lions", "14"),
            listOf(past.teamNameText, past.teamScoreText, past.opponentNameText, past.opponentScoreText).map { it.text.toString() })
        assertEquals(listOf("Q1 7-0", "Q2 14-7"), MediaStart.texts(past.entriesLayout))
        val meet = row(list, 3)
        assertEquals("County Invitational at Pine Park", meet.matchupText.text.toString())
    }

    @Test
    fun theTeamsButtonReloadsTheScoresOfTheTeamsChosenAndPullingRefreshes() {
        val screen = open()
        val binding = screen.binding
        // A counter is used rather than a fixed number, since other tests on the shared server add
        // to the total.
        val calls = { server.received.count { it[0] == "GET /athletics/scores" } }
        val before = calls()
        binding.extendedFab.performClick()
        AppStart.settle()
        val picker = screen.childFragmentManager.fragments.filterIsInstance<SelectionDialogFragment<*>>().single()
        val teams = picker.binding.list
        assertEquals(listOf("Varsity Football", "Girls Basketball", "Cross Country"),
            (0 until teams.adapter!!.itemCount).map { (teams.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })
        // Picker row 1 is the second team. After Done only that team's scores remain, and exactly
        // one more scores request was made.
        teams.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        MediaStart.find(picker.dialog!!.window!!.decorView, "Done")!!.performClick()
        AppStart.settle()
        assertEquals(listOf("Girls Basketball"), subtitles(binding.rvAthletics))
        assertEquals(before + 1, calls())

        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would call it.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.settle()
        assertEquals(before + 2, calls())
        assertEquals(false, binding.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun theCalendarMarksTheGameDaysAndADayChosenShowsItsGamesUntilReset() {
        val screen = open()
        val binding = screen.binding
        val viewModel = screen.viewModel
        val pager = binding.calendarView.binding.monthPager
        // The pager position of the month whose key ends in "-09" is taken from the view model's
        // months list, because the position depends on that list.
        val position = viewModel.months.indexOfFirst { it.month.endsWith("-09") }
        pager.setCurrentItem(position, false)
        AppStart.settle()
        val days = viewModel.months[position].days
        assertEquals(listOf("4", "5", "12", "14"), days.filter { it.date in viewModel.eventDates.value!! }.map { it.label })

        // Child 0 of the month pager is its inner RecyclerView. The view at position in it is that
        // month's own grid of day cells, which is tapped by day index.
        val month = FeedSteps.row(pager.getChildAt(0) as RecyclerView, position).itemView as RecyclerView
        FeedSteps.tap(month, days.indexOfFirst { it.label == "12" })
        assertEquals(1, binding.rvAthletics.adapter!!.itemCount)
        assertEquals("Sep 12 7:00 PM", row(binding.rvAthletics, 0).dateTimeText.text.toString())
        // Day 1 has no game, so the list gives way to the empty text.
        FeedSteps.tap(month, days.indexOfFirst { it.label == "1" })
        assertEquals(View.VISIBLE, binding.emptyText.visibility)

        // Reset drops the day filter and brings back all four rows.
        FeedSteps.tap(binding.calendarView.binding.resetButton)
        assertEquals(4, binding.rvAthletics.adapter!!.itemCount)
    }

    @Test
    fun theTodayButtonGoesBackToTodaysMonthAndReadsTheScoresAgain() {
        val screen = open()
        val viewModel = screen.viewModel
        val calendar = screen.binding.calendarView.binding
        val calls = { server.received.count { it[0] == "GET /athletics/scores" } }
        // Moving to the first month beforehand makes the today button's jump back to
        // defaultPosition observable.
        calendar.monthPager.setCurrentItem(0, false)
        AppStart.settle()
        val before = calls()
        FeedSteps.tap(calendar.fab)
        assertEquals(viewModel.defaultPosition.value, calendar.monthPager.currentItem)
        assertEquals(viewModel.today.value, viewModel.selectedDate.value)
        assertEquals(before + 1, calls())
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
