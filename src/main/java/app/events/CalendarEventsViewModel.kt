/*
 * Keeps an events screen's state. The section's header and details come from SectionData. One
 * paged events source reads the section id, filter and chosen date through lambdas, so each
 * refresh queries with the current values. The actions on an event only set LiveData that the
 * screen observes, and the calendar's month dates come from a coroutine.
 */
package app.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import calendar.CalendarViewModel
import datasource.FilterState
import events.Event
import feeds.data.FeedsRepository
import feeds.data.SectionData
import kotlinx.coroutines.launch
import navigation.SectionNavigator
import javax.inject.Inject

/**
 * The events of a section: paged, by filter and by the day chosen in the calendar; the calendar
 * marks the days with events; an event can be opened in maps, shared or added to the calendar.
 */
class CalendarEventsViewModel @Inject constructor(
    private val repository: FeedsRepository,
    navigator: SectionNavigator,
) : CalendarViewModel() {

    private val section = SectionData(repository, navigator, "EVENTS")

    @JvmField
    val header: LiveData<AthleticsHeader> = section.header

    @JvmField
    val details: LiveData<AthleticsDetails> = section.details

    /**
     * selectedDetails and schoolName are the same LiveData instance as details under other names.
     */
    @JvmField
    val selectedDetails: LiveData<AthleticsDetails> = details

    val schoolName: LiveData<AthleticsDetails> get() = details

    @JvmField
    val filterState: FilterState = FilterState { events.refresh() }

    /**
     * The repository calls these lambdas, so the values are read at that time rather than fixed
     * here. An empty date counts as no date.
     */
    private val events = repository.events(
        { details.value?.id },
        { filterState.selectedFilterId },
        { mutableSelectedDate.value?.takeIf { it.isNotEmpty() } },
    )

    val eventsList: LiveData<PagedList<Event>> = events.pages

    /** A result for each list the server sent. */
    val isLoading: LiveData<ApiResult<Int>> = events.results

    /** The filter picked (null: none). */
    val errorMessage = MutableLiveData<AthleticsItem?>()

    @JvmField
    val eventsLiveData = MutableLiveData<List<AthleticsItem>>()

    /** The event to open in maps. */
    val isEmpty = MutableLiveData<Event>()

    /** The event to share. */
    val schools = MutableLiveData<Event>()

    /** The event to add to the device's calendar. */
    val navigateToDetails = MutableLiveData<Event>()

    /** Whether the calendar is shown, and whether the change is animated. */
    val isRefreshing = MutableLiveData(Pair(false, false))

    fun updateSelection(item: AthleticsItem?) {
        errorMessage.value = item
    }

    fun refresh() {
        events.refresh()
    }

    fun toggleCalendar() {
        // Example: (false, false) becomes (true, true) and then (false, true). A missing value
        // counts as hidden, and only the starting pair is unanimated.
        isRefreshing.value = Pair(!(isRefreshing.value?.first ?: false), true)
    }

    fun openMaps(event: Event) {
        // setValue dispatches even for the same event, so each tap reaches the screen.
        isEmpty.value = event
    }

    fun share(event: Event) {
        schools.value = event
    }

    fun addToCalendar(event: Event) {
        navigateToDetails.value = event
    }

    /**
     * selectedDate is not passed on; the pages read the date through the third lambda when they
     * reload.
     */
    override fun onDateSelected(selectedDate: String) {
        events.refresh()
    }

    override fun applyFiltersForMonth(month: String) {
        // Runs in viewModelScope, so it stops when the model is cleared. A result other than
        // Success leaves eventDates as it was.
        viewModelScope.launch {
            (repository.eventDates(details.value?.id, month) as? ApiResult.Success)?.let {
                eventDates.value = it.data
            }
        }
    }
}
