/*
 * Builds the month grids once at creation and keeps the calendar's selection, event days and title
 * as LiveData. The screen reports each month it scrolls to through onMonthShown, which sets the
 * title and calls applyFiltersForMonth. Subclasses fill in that method and onDateSelected. Day
 * keys are yyyy-MM-dd strings formatted in a fixed US locale, while the title uses the device
 * locale.
 */
package calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A calendar of [MONTHS_BEFORE] months before and [MONTHS_AFTER] months after this one: the
 * months' cells, today, the day chosen ([mutableSelectedDate], empty for none), the days with
 * events, and the title of the month shown.
 */
open class CalendarViewModel : BaseViewModel() {

    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.US)
    private val titleFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    /**
     * Fixed when the view model is created; it does not advance past midnight.
     */
    @JvmField
    val today: LiveData<String> = MutableLiveData(dayFormat.format(Calendar.getInstance().time))

    @JvmField
    val mutableSelectedDate = MutableLiveData("")

    @JvmField
    val selectedDate: LiveData<String> = mutableSelectedDate

    @JvmField
    val eventDates = MutableLiveData<List<String>>(emptyList())

    @JvmField
    val title = MutableLiveData<String>()

    /**
     * Built during construction, after the date formats above that it needs; declaring it above
     * them would fail.
     */
    val months: List<MonthState> = buildMonths()

    /**
     * Index of the current month, since 12 earlier months come first.
     */
    @JvmField
    val defaultPosition: LiveData<Int> = MutableLiveData(MONTHS_BEFORE)

    @JvmField
    val scrollPosition = MutableLiveData(MONTHS_BEFORE)

    /** The month at [position] is shown: its title, and the days with events are read for it. */
    open fun onMonthShown(position: Int) {
        // An out-of-range position does nothing.
        val month = months.getOrNull(position) ?: return
        monthFormat.parse(month.month)?.let { title.value = titleFormat.format(it) }
        applyFiltersForMonth(month.month)
    }

    /** Reads which days of [month] have events. */
    open fun applyFiltersForMonth(month: String) {}

    /** A day was chosen ("" clears the choice). */
    open fun onDateSelected(selectedDate: String) {}

    /** The calendar's action button goes back to today. */
    open fun onActionButtonClick() {
        // Selects today, reports it as the chosen date, then scrolls back to this month.
        mutableSelectedDate.value = today.value
        onDateSelected(today.value.orEmpty())
        // Setting the same value again still notifies observers, so the list scrolls even if
        // scrollPosition already holds it.
        defaultPosition.value?.let { scrollPosition.value = it }
    }

    private fun buildMonths(): List<MonthState> {
        // Starting on day 1 keeps every cloned month on its 1st, so adding months never clamps a
        // day such as the 31st.
        val start = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, -MONTHS_BEFORE)
        }
        // 0..24 inclusive gives 25 months: 12 before, the current one, and 12 after.
        return (0..MONTHS_BEFORE + MONTHS_AFTER).map { index ->
            val month = (start.clone() as Calendar).apply { add(Calendar.MONTH, index) }
            // Blank cells before day 1 for a week starting on Monday. DAY_OF_WEEK runs from
            // Sunday=1 to Saturday=7, so Monday gives (2+5)%7=0 and Sunday gives (1+5)%7=6.
            val leading = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7
            val days = List(leading) { DayState() } +
                (1..month.getActualMaximum(Calendar.DAY_OF_MONTH)).map { day ->
                    month.set(Calendar.DAY_OF_MONTH, day)
                    DayState(dayFormat.format(month.time), day.toString())
                }
            // The day loop left the calendar on the last day of the month; this resets it to the
            // 1st.
            month.set(Calendar.DAY_OF_MONTH, 1)
            MonthState(monthFormat.format(month.time), days)
        }
    }

    companion object {
        const val MONTHS_BEFORE = 12
        const val MONTHS_AFTER = 12
    }
}
