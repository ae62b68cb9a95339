/*
 * Checks the events screen of the school: the list, the calendar toggle and day filter, and the
 * three buttons on each event. openTheEvents runs before every test, so each one gets a fresh
 * activity and events fragment. action taps one button of the first event and returns the next
 * intent the activity started.
 */
package com.branelor.media.events.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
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
class EventsFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var events: EventsFragment
    /**
     * A getter, so each read gives the adapter's count after the latest filter.
     */
    private val shown get() = events.binding.rvEventsList.adapter!!.itemCount

    @Before
    fun openTheEvents() {
        activity = FeedSteps.startWithTheSchool()
        events = FeedSteps.open(activity, DiningMode.EVENTS) as EventsFragment
    }

    private fun action(button: Int): Intent {
        FeedSteps.tap(FeedSteps.row(events.binding.rvEventsList, 0).itemView.findViewById<View>(button)!!)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theEventsOfTheSectionShowWithTheSchoolAndSectionNames() {
        assertEquals(listOf("Events", "Wolfpoint High School"), listOf(events.binding.toolbar.title, events.binding.toolbar.subtitle).map { it.toString() })
        assertEquals(5, shown)
        assertEquals(View.GONE, events.binding.emptyView.visibility)
        assertEquals("Parent-teacher conferences",
            FeedSteps.row(events.binding.rvEventsList, 0).itemView.findViewById<android.widget.TextView>(R.id.tv_event_title)!!.text.toString())
        val description = FeedSteps.row(events.binding.rvEventsList, 0).itemView.findViewById<android.widget.TextView>(R.id.tv_event_description)!!
        assertEquals(View.VISIBLE to "Sign up at the front office.", description.visibility to description.text.toString())
    }

    @Test
    fun theCalendarShowsAndHidesAndADayTappedShowsThatDaysEventsUntilReset() {
        val calendarItem = events.binding.toolbar.findViewById<View>(R.id.menu_calendar)!!
        FeedSteps.tap(calendarItem)
        assertEquals(View.VISIBLE, events.binding.calendarView.visibility)
        // The calendar menu item's background alpha reflects its state: 255 while the calendar is
        // shown, 25 after it is hidden again.
        assertEquals(255, calendarItem.background.alpha)

        val viewModel = events.viewModel
        // defaultPosition is the month that holds today, so today's cell is looked up among that
        // month's days.
        val position = viewModel.defaultPosition.value!!
        val month = FeedSteps.row(events.binding.calendarView.binding.monthPager.getChildAt(0) as RecyclerView, position).itemView as RecyclerView
        val today = viewModel.months[position].days.indexOfFirst { it.date == viewModel.today.value }
        FeedSteps.tap(month, today)
        assertEquals(viewModel.today.value, viewModel.selectedDate.value)
        assertEquals(1, shown)

        // A day without events shows the empty text instead of the list.
        val quiet = viewModel.months[position].days.indexOfFirst { it.date.isNotEmpty() && it.date !in viewModel.eventDates.value!! }
        FeedSteps.tap(month, quiet)
        assertEquals(View.VISIBLE, events.binding.emptyView.visibility)
        assertEquals(View.GONE, events.binding.rvEventsList.visibility)

        FeedSteps.tap(events.binding.calendarView.binding.resetButton)
        // Reset empties selectedDate and shows all five events again.
        assertEquals("", viewModel.selectedDate.value)
        assertEquals(5, shown)

        FeedSteps.tap(calendarItem)
        assertEquals(View.GONE, events.binding.calendarView.visibility)
        assertEquals(25, calendarItem.background.alpha)
    }

    @Test
    fun anEventIsSharedAddedToTheCalendarAndOpenedInMaps() {
        val share = action(R.id.ib_event_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text is read from the intent wrapped inside the chooser. It carries the title,
        // the description, then the time range and place joined by a bar, each on its own line.
        assertTrue(text, text.contains("\nParent-teacher conferences\nSign up at the front office.\n4:00 PM – 7:00 PM | Main building"))

        val calendar = action(R.id.ib_event_calendar)
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("vnd.android.cursor.item/event", calendar.type)
        assertEquals("Parent-teacher conferences", calendar.getStringExtra("title"))
        assertEquals("Main building", calendar.getStringExtra("eventLocation"))

        val maps = action(R.id.ib_event_maps)
        // The query is geo:0,0 followed by the school name with the place in parentheses, encoded
        // with Uri.encode.
        assertEquals("geo:0,0?q=" + android.net.Uri.encode("Wolfpoint High School(Main building)"), maps.dataString)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.startOwn()
        }
    }
}
