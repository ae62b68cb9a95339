/*
 * Loads the athletics section when created and serves its scores as a paged list. Each page
 * request reads the chosen team ids and the calendar's date at that moment, so a change takes
 * effect only through refresh. refresh invalidates the current source, and the
 * LivePagedListBuilder factory then makes a new PagedSource and stores it in source. onLoaded
 * reports only the first page's outcome into isLoading, isEmpty, errorMessage and isRefreshing.
 * Team picks are matched back to the loaded teams by id.
 */
package app.athletics.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.ApiResult
import app.athletics.scores.AthleticScore
import app.items.SelectionItem
import calendar.CalendarViewModel
import app.util.Event
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import com.branelor.media.data.MediaRepository
import com.branelor.media.data.PagedSource
import com.branelor.media.data.loadSection
import kotlinx.coroutines.launch
import section.DiningMode
import javax.inject.Inject

/**
 * The athletics section: the school and section in the toolbar, the paged scores of the chosen
 * teams (all teams when none is chosen) on the day chosen in the calendar (all days when none),
 * and the teams to choose from.
 */
class AthleticsViewModel @Inject constructor(private val repository: MediaRepository) : CalendarViewModel() {
    @JvmField
    val athleticsHeader = MutableLiveData<AthleticsHeader>()

    @JvmField
    val athleticsDetails = MutableLiveData<AthleticsDetails>()

    /** The section, as the screen observes it. */
    @JvmField
    val selectedSchool: LiveData<AthleticsDetails> = athleticsDetails

    @JvmField
    val isLoading = MutableLiveData<ApiResult<Int>>()

    @JvmField
    val errorMessage = MutableLiveData<String?>()

    @JvmField
    val isEmpty = MutableLiveData<Boolean>()

    @JvmField
    val teams = MutableLiveData<List<AthleticsItem>>()

    /** The teams, as the screen observes them (its teams button hides when there are none). */
    @JvmField
    val schools: LiveData<List<AthleticsItem>> = teams

    @JvmField
    val selectedTeams = MutableLiveData<List<AthleticsItem>>(emptyList())

    @JvmField
    val navigateToDetails = MutableLiveData<Event<NavDirections>>()

    @JvmField
    val isRefreshing = MutableLiveData<Boolean>()

    @JvmField
    val teamMapper = TeamMapper()

    /**
     * The newest source the factory has made; while it is null, refresh sets the loading flags but
     * invalidates nothing.
     */
    private var source: PagedSource<AthleticScore>? = null

    @JvmField
    val athleticsList: LiveData<PagedList<AthleticScore>> = LivePagedListBuilder({
        PagedSource<AthleticScore>(::onLoaded) { page, size ->
            repository.scores(page, size, selectedTeams.value.orEmpty().mapNotNull { it.id }, mutableSelectedDate.value?.takeIf { it.isNotEmpty() })
        }.also { source = it }
    }, PAGE_SIZE).build()

    init {
        // The list shows loading from construction until onLoaded reports the first page.
        isLoading.value = ApiResult.Loading()
        viewModelScope.launch {
            repository.loadSection(DiningMode.ATHLETICS, athleticsHeader, athleticsDetails)
            // Any exception from teams() becomes an empty list, so the picker has nothing to
            // offer.
            teams.value = try {
                repository.teams()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    private fun onLoaded(first: Boolean, count: Int, error: Throwable?) {
        // Later pages change none of the screen state; only the first page's count and error are
        // reported.
        if (!first) return
        // Posted rather than set, so this works on whatever thread the source reports from.
        isRefreshing.postValue(false)
        if (error != null) {
            // The code is 0 because a thrown error carries no server code here.
            isLoading.postValue(ApiResult.Failure(error.message, 0))
            errorMessage.postValue(error.message)
        } else {
            // SubmissionSuccess is still a Success, so observers that check for Success see it;
            // for example, a first page with 0 scores posts SubmissionSuccess(0) and sets isEmpty
            // to true.
            isLoading.postValue(ApiResult.SubmissionSuccess(count))
            isEmpty.postValue(count == 0)
        }
    }

    /** Reloads the scores from the first page. */
    fun refresh() {
        // Both values are set synchronously, so refresh must be called on the main thread.
        isRefreshing.value = true
        isLoading.value = ApiResult.Loading()
        source?.invalidate()
    }

    /** Keeps the teams chosen in the team picker and reloads the scores for them. */
    fun selectTeams(items: List<SelectionItem>) {
        val all = teams.value.orEmpty()
        // The order follows items, and a pick with no matching loaded team is dropped.
        selectedTeams.value = items.mapNotNull { item -> all.firstOrNull { it.id == item.id } }
        refresh()
    }

    /** The day chosen in the calendar ("" for none) reloads the scores for it. */
    override fun onDateSelected(selectedDate: String) {
        // The next page request reads the date from mutableSelectedDate, not from selectedDate, so
        // only a reload is needed here.
        refresh()
    }

    /** Marks the days of [month] with games. */
    override fun applyFiltersForMonth(month: String) {
        viewModelScope.launch {
            // A failed read keeps the days that were marked before.
            runCatching { repository.scoreDates(month) }.onSuccess { eventDates.value = it }
        }
    }

    /** Opens or closes a score row's details. */
    fun toggleExpanded(score: AthleticScore) {
        // Changes the row's item in place; no list change is posted, so the row must be redrawn
        // separately.
        score.expanded = !score.expanded
    }

    /** Turns a team into a choice of the team picker. */
    class TeamMapper {
        /**
         * A missing id becomes 0 and a missing name an empty string.
         */
        fun toSelectionItem(id: Long?, name: String?): SelectionItem = SelectionItem(id ?: 0, name ?: "")
    }

    companion object {
        /**
         * The page size passed to LivePagedListBuilder.
         */
        const val PAGE_SIZE = 20
    }
}
