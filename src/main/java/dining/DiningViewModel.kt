/*
 * Loads the dining section's header, details and statement once, on creation. It serves the menus
 * as a paged list that restarts from the first page on refresh or on the filter state's callback.
 * Several properties expose the same LiveData under a second name, so the screen may observe
 * either.
 */
package dining

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import api.ApiResult
import app.util.ActionDispatcher
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import com.branelor.media.data.DiningStatement
import com.branelor.media.data.MediaRepository
import com.branelor.media.data.PagedLoad
import com.branelor.media.data.loadSection
import filters.DiningFilterState
import kotlinx.coroutines.launch
import models.DiningInfo
import models.DiningItem
import section.DiningMode
import javax.inject.Inject

/**
 * The dining section: the paged menu items of the chosen filter, the selected item whose details
 * show, and the statement button's text and page.
 */
class DiningViewModel @Inject constructor(private val repository: MediaRepository) : ActionDispatcher() {
    private val header = MutableLiveData<AthleticsHeader>()
    private val details = MutableLiveData<AthleticsDetails>()
    private val selectedItem = MutableLiveData<DiningItem?>()
    private val filterItems = MutableLiveData<List<AthleticsItem>>()
    private val selectedFilter = MutableLiveData<AthleticsItem?>()
    private val info = MutableLiveData<DiningInfo>()

    /** The statement's page, opened by the statement button. */
    @JvmField
    val statement = MutableLiveData<DiningStatement?>()

    /**
     * reload reaches paged, which is initialized after this line, so this callback must not fire
     * while the view model is still being constructed.
     */
    private val filterState = DiningFilterState { reload() }

    /**
     * PagedLoad calls this for each page. The filter id is read at call time, so requests after a
     * reload carry the newly selected id, each asking for PAGE_SIZE rows.
     */
    private val paged = PagedLoad<DiningItem>(PAGE_SIZE) { page, size ->
        repository.diningItems(page, size, filterState.selectedAthleticsId)
    }
    private val loadState: LiveData<ApiResult<Int>> = paged.result
    private val list: LiveData<PagedList<DiningItem>> = paged.list

    init {
        viewModelScope.launch {
            // Runs in viewModelScope; the statement is requested only after the section load
            // returns.
            repository.loadSection(DiningMode.DINING, header, details)
            try {
                val loaded = repository.diningStatement()
                statement.value = loaded
                info.value = loaded.info
            } catch (e: Exception) {
                // Any failure still posts a DiningInfo with null, so the button's observer gets a
                // value while statement stays null.
                info.value = DiningInfo(null)
            }
        }
    }

    fun getAthleticsHeader(): LiveData<AthleticsHeader> = header

    fun getAthleticsDetails(): LiveData<AthleticsDetails> = details

    /** The section, as the screen observes it. */
    val selectedSchool: LiveData<AthleticsDetails> get() = details

    fun getDiningList(): LiveData<PagedList<DiningItem>> = list

    val menus: LiveData<PagedList<DiningItem>> get() = list

    fun getDiningItem(): LiveData<DiningItem?> = selectedItem

    /**
     * Returns the mutable holder, so the screen can set the selected item itself.
     */
    fun getSelectedDiningItem(): MutableLiveData<DiningItem?> = selectedItem

    /** The state of the last load, as the screen observes it. */
    val isLoading: LiveData<ApiResult<Int>> get() = loadState

    /** The chosen filter, as the screen observes it. */
    val errorMessage: LiveData<AthleticsItem?> get() = selectedFilter

    /** The statement button's text, as the screen observes it. */
    val isEmpty: LiveData<DiningInfo> get() = info

    fun getAthleticsItems(): MutableLiveData<List<AthleticsItem>> = filterItems

    /** Chooses a filter (null: none). */
    fun selectAthletics(item: AthleticsItem?) {
        // Only updates the observed value; it neither changes filterState nor reloads.
        selectedFilter.value = item
    }

    fun getFilterState(): DiningFilterState = filterState

    /** Reloads the menus from the first page. */
    fun refresh() = reload()

    private fun reload() {
        paged.reload()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
