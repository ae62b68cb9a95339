/*
 * Backs the staff directory: a PagedLoad fetches pages from the repository using the current
 * department filter and search text, and any change to either calls reload so paging starts over.
 * The section header and details are requested once, when the view model is created. Opening a
 * member dispatches an action that carries the member and its list position.
 */
package app.staff.observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import api.ApiResult
import app.util.ActionDispatcher
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import com.branelor.media.data.MediaRepository
import com.branelor.media.data.PagedLoad
import com.branelor.media.data.loadSection
import com.branelor.media.staff.ui.model.StaffMemberUI
import feeds.DisplayItem
import kotlinx.coroutines.launch
import section.DiningMode
import javax.inject.Inject

/** The staff directory: paged members of the chosen department, searched by name. */
class StaffViewModel @Inject constructor(private val repository: MediaRepository) : ActionDispatcher() {
    @JvmField
    val header = MutableLiveData<AthleticsHeader>()

    @JvmField
    val details = MutableLiveData<AthleticsDetails>()

    @JvmField
    val filterItems = MutableLiveData<List<DisplayItem>>()

    @JvmField
    val selectedFilter = MutableLiveData<DisplayItem?>()

    @JvmField
    val filterMapper = FilterMapper()

    @JvmField
    val searchState = SearchState { reload() }

    private var appliedFilter: Long? = null
    /**
     * The loader lambda reads appliedFilter and searchState.query on every page request, so both
     * must hold their new values before reload runs, as applyFilter and search arrange.
     */
    private val paged = PagedLoad<StaffMemberUI>(com.branelor.media.staff.ui.StaffFragment.PAGE_SIZE) { page, size ->
        repository.staff(page, size, appliedFilter, searchState.query)
    }

    @JvmField
    val staffResult: LiveData<ApiResult<Int>> = paged.result

    @JvmField
    val staffMembers: LiveData<PagedList<StaffMemberUI>> = paged.list

    init {
        viewModelScope.launch { repository.loadSection(DiningMode.STAFF, header, details) }
    }

    /** Shows the members of [item]'s department (null: all). */
    fun applyFilter(item: DisplayItem?) {
        // Comparing ids skips the reload when the same department, or null again, is chosen; for
        // example, picking id 5 twice reloads only once.
        if (appliedFilter == item?.id) return
        appliedFilter = item?.id
        reload()
    }

    /** Opens a member's details. */
    fun openDetails(position: Int, member: StaffMemberUI) {
        dispatch(StaffToDetailAction(position, member))
    }

    fun refresh() = reload()

    private fun reload() {
        paged.reload()
    }

    /** Turns a department into a choice of the filter picker. */
    class FilterMapper {
        /**
         * A null id maps to 0 and a null name to an empty string, so the picker always gets a
         * complete item.
         */
        fun map(id: Long?, name: String?): DisplayItem = DisplayItem(id ?: 0, name ?: "")
    }

    /** The search text typed in the toolbar, and the clearing of it. */
    class SearchState(private val onChange: () -> Unit) {
        var query: String = ""
            private set

        fun search(text: String?) {
            // Null and surrounding spaces are dropped first, so " Ann " becomes "Ann"; if that
            // equals the current query, no reload happens.
            val next = text.orEmpty().trim()
            if (next == query) return
            query = next
            onChange()
        }

        @JvmField
        val queryClearer = QueryClearer { search("") }
    }

    /** Clears the search. */
    class QueryClearer(private val action: () -> Unit) {
        fun clear() = action()
    }
}
