/*
 * Drives the assignments tabs. A tab title selects a status from tabs, and selectedStatus switches
 * the paged list to the repository's query for that status. The repository's count callback posts
 * the total into count, which assignmentsLive exposes. itemState follows the current user's
 * teacher flag.
 */
package app.assignments

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.assignments.model.AssignmentItem
import counts.PostCountState
import app.status.ActiveStatus
import app.util.ActionDispatcher
import assignments.AssignmentsRepository
import auth.AuthRepository
import com.branelor.wolfpoint.R
import javax.inject.Inject

/**
 * The assignments list: one tab a status. [tabsLive] holds the selected tab's assignments, paged;
 * [assignmentsLive] how many the server counts in that tab.
 */
class AssignmentsListViewModel @Inject constructor(
    private val application: Application,
    private val repository: AssignmentsRepository,
    authRepository: AuthRepository,
) : ActionDispatcher() {

    /** The tabs' titles and the statuses the server filters by, in tab order. */
    private val tabs = listOf(
        R.string.assignments_tab_assigned to "assigned",
        R.string.assignments_tab_missing to "missing",
        R.string.assignments_tab_done to "done",
    )

    /**
     * An index into tabs, set only by updateSelectedTab.
     */
    var selectedTab: Int = 0
        private set

    private val selectedStatus = MutableLiveData(tabs[0].second)
    private val count = MutableLiveData(PostCountState(0))

    /** Read again each time the screen observes it, so a turn-in shows when the user comes back. */
    val tabsLive: LiveData<PagedList<AssignmentItem>> get() = selectedStatus.switchMap { status ->
        repository.assignments(status) { total -> count.postValue(PostCountState(total)) }
    }

    val assignmentsLive: LiveData<PostCountState> get() = count

    /** Teachers only view the assignments. */
    val itemState: LiveData<ActiveStatus> = authRepository.currentUser.asLiveData().map { ActiveStatus(it.isTeacher()) }

    fun updateSelectedTab(title: String) {
        // Tabs are matched by their displayed title, so title must be the localized string; for
        // example, the missing tab's title gives index 1.
        val index = tabs.indexOfFirst { application.getString(it.first) == title }
        // An unknown title, or the tab already shown, returns without querying again.
        if (index < 0 || index == selectedTab && selectedStatus.value == tabs[index].second) return
        selectedTab = index
        selectedStatus.value = tabs[index].second
    }
}
