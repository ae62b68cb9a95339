/*
 * Backs the schools menu and the subscribe dialog with state built from the repository's flows of
 * schools, followed ids and selected id. The menu shows my schools or all schools according to
 * selectionToggle, which starts on my schools only when the user already follows one. Tapping a
 * row asks the repository to select the school, and the new id comes back through the collector in
 * init. Subscription changes go to the repository through setSubscribed, and the dialog rows and
 * subscribe prompt are combined from its flows.
 */
package app.schools

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import api.ApiResult
import app.binding2.CheckBoxItemBaseBinding
import app.binding2.SchoolRowBindingBase
import app.util.ActionDispatcher
import app.util.Event
import athletics.AthleticsHeader
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import preferences.PreferencesStore
import schoolapp.SchoolApplicationRepository
import javax.inject.Inject

/** What "modify" asks for: the dialog where the user picks the schools to follow. */
const val SHOW_MODIFY_SCHOOLS_SUBSCRIPTION = true

/** Shows the view when [visible], else removes it from the layout. */
fun View.setVisibleOrGone(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Told when the user taps a school in the menu. */
fun interface SchoolSelectedListener {
    fun onSchoolSelected(schoolId: Long)
}

/** A row of the schools menu. */
class LiveFeedViewHolder(val binding: SchoolRowBindingBase) : RecyclerView.ViewHolder(binding.root)

/** A row of the subscribe dialog. */
class SubscribeViewHolder(val binding: CheckBoxItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * The schools menu and the subscribe dialog: all schools or the user's own ("my schools"), the
 * selected school, and the subscriptions, all kept by the school repository.
 */
class SchoolViewModel @Inject constructor(
    private val repository: SchoolApplicationRepository,
    @JvmField val preferences: PreferencesStore,
) : ActionDispatcher() {

    @JvmField
    val allSchools: LiveData<List<AthleticsHeader>> = repository.schools.asLiveData()

    /**
     * Keeps the repository's order, leaving out schools whose id is not followed.
     */
    @JvmField
    val mySchools: LiveData<List<AthleticsHeader>> =
        combine(repository.schools, repository.mySchoolIds) { schools, ids -> schools.filter { it.id in ids } }.asLiveData()

    /** True while the menu shows my schools, false for all schools. */
    val selectionToggle = MutableLiveData(repository.mySchoolIds.value.isNotEmpty())
    val isSelected: LiveData<Boolean> get() = selectionToggle

    /** The schools the menu lists. */
    @JvmField
    val schools = MediatorLiveData<List<AthleticsHeader>>().apply {
        // One update serves all three sources and recomputes from the toggle's current value
        // whenever the toggle or either list changes; with the toggle on before mySchools has a
        // value, the menu shows an empty list, not all schools.
        val update = { _: Any? ->
            value = (if (selectionToggle.value == true) mySchools.value else allSchools.value).orEmpty()
        }
        addSource(selectionToggle, update)
        addSource(allSchools, update)
        addSource(mySchools, update)
    }

    /** Holds the selected id even while unobserved: the rows' bindings read it without an owner. */
    @JvmField
    val selectedSchoolId = MutableLiveData(repository.selectedSchoolId.value)

    @JvmField
    val schoolSelectedListener = SchoolSelectedListener { id -> repository.selectSchool(id) }

    /** The subscribe dialog's rows: every school, checked when the user follows it. */
    val dialogEvent: LiveData<List<AthleticsHeader>> =
        combine(repository.schools, repository.mySchoolIds) { schools, ids -> schools.map { it.copy(selected = it.id in ids) } }
            .asLiveData()

    /** True when the selected school is not one of the user's: the menu offers to subscribe. */
    val subscribeStatus: LiveData<Boolean> =
        combine(repository.selectedSchoolId, repository.mySchoolIds) { id, ids -> id > 0 && id !in ids }.asLiveData()

    val showSubscribeDialog = MutableLiveData<Event<Boolean>>()

    init {
        // Mirrors the repository's selected id into selectedSchoolId for as long as the view model
        // lives.
        viewModelScope.launch { repository.selectedSchoolId.collect { selectedSchoolId.value = it } }
        // Schools are fetched only when the repository holds none yet.
        if (repository.schools.value.isEmpty()) viewModelScope.launch { repository.loadSchools() }
    }

    fun modifySchoolSubscription(show: Boolean) {
        showSubscribeDialog.value = Event(show)
    }

    /** Follows the selected school. */
    fun subscribeToSchool() {
        // The tap is recorded even when no school is selected.
        preferences.sharedPreferences.edit().putBoolean("subscribe_to_schools_button_tapped", true).apply()
        val id = repository.selectedSchoolId.value
        // An id of zero or below is not sent.
        if (id > 0) viewModelScope.launch { repository.setSubscribed(id, true) }
    }

    /** Follows the school, or stops following it (a checked row is unchecked). */
    suspend fun toggleSubscription(school: AthleticsHeader): ApiResult<AthleticsHeader> =
        repository.setSubscribed(school.id, !school.selected)
}
