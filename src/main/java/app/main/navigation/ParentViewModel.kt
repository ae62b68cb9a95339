/*
 * Backs the main screen with LiveData and flows and drives its start-up. init clears and observes
 * the navigator's refresh events and follows the repository's selected school. loadOrganizations
 * fills the school list and clears the splash flag, and each later school choice runs
 * continueStartup, which reloads the sections through refreshSections and, the first time only,
 * fires titleEvents. handlePendingNotification turns contentId and contentType into drawerEvents
 * once.
 */
package app.main.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import account.AccountHelper
import api.ApiResult
import app.profile.ProfileSummary
import app.store.ProfileSummaryStore
import app.util.Event
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import navigation.SectionNavigator
import posts.PostType
import preferences.PreferencesStore
import schoolapp.SchoolApplicationRepository
import section.DiningMode
import javax.inject.Inject

/** Whether the classes side (true) or the school's side (false) of the app is shown. */
class LoginState(loggedIn: Boolean) : Event<Boolean>(loggedIn) {
    fun isLoggedIn(): Boolean = content
}

/** Whether the signed-in account may open the class rooms. */
data class AccessResult(val granted: Boolean = false) {
    fun isValid(): Boolean = granted
}

/** A LiveData whose value is never null (it starts with [initial]). */
class NonNullLiveData<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * The !! holds because the constructor sets a value; a null set later makes the next read
     * throw.
     */
    override fun getValue(): T = super.getValue()!!
}

/** A request of the classes menu to open one screen of the class room. */
data class ClassMenuEvent(val postType: PostType)

/** The screens of the class room that the class section menu lists. */
class SectionMenuState {
    private val items = MutableStateFlow<Collection<PostType>>(emptyList())
    val midaNia: StateFlow<Collection<PostType>> get() = items

    fun updateSections(sections: List<PostType>) {
        // Stores a copy of the list. StateFlow drops a value equal to the current one, so sending
        // the same sections again emits nothing.
        items.value = sections.toList()
    }
}

/** The schools that the bottom bar's picker offers. */
class SchoolHeaders(val headers: LiveData<List<AthleticsHeader>>)

/**
 * The main screen's state: the splash, the school and its sections, the switch between the
 * school's side and the class rooms, the overlay menus the bottom bar opens, and the
 * notification the app was opened from. Shared by the main screen and its menus (activity scope).
 */
class ParentViewModel @Inject constructor(
    val repository: SchoolApplicationRepository,
    @JvmField val preferences: PreferencesStore,
    val sectionNavigator: SectionNavigator,
    private val accountHelper: AccountHelper,
    private val profileStore: ProfileSummaryStore,
    authRepository: auth.AuthRepository,
) : BaseViewModel() {

    // --- The switch and the sign-in -------------------------------------------------------

    val switchEnabled: LiveData<Boolean> = MutableLiveData(true)
    val switchChecked = MutableLiveData<Boolean>()

    /**
     * switchChecked starts with no value, so loginState and isClassesView stay empty until it is
     * set; after that, null or false maps to the school's side.
     */
    @JvmField
    val loginState: LiveData<LoginState> = switchChecked.map { LoginState(it == true) }

    /** The last sign-in's result: data true when the account may open the class rooms. */
    val loginResult: MutableLiveData<ApiResult<Boolean>> = androidx.lifecycle.MediatorLiveData<ApiResult<Boolean>>()
        .apply { addSource(authRepository.getAuthFlowState().asLiveData()) { value = it } }
    val accessResult = NonNullLiveData(AccessResult())
    val loggedIn = MutableLiveData(false)
    val profiles: LiveData<List<ProfileSummary>> = profileStore.entries.asLiveData()

    // --- The bottom bar ------------------------------------------------------------------

    val isClassesView: LiveData<Boolean> = switchChecked.map { it == true }
    val isAllowed = MutableLiveData(false)
    val isExpanded = MutableLiveData(true)
    val isSwitchOn = MutableLiveData(false)
    val badgeText = MutableLiveData<String>()

    /** "Menu" on the school's side: opens the sections menu. */
    val menuEvent = MutableLiveData<Any>()

    /** "Menu" on the classes side: opens the class section menu. */
    val navigateEvent = MutableLiveData<Any>()

    /** "Schools": opens the schools menu with these schools. */
    val athleticsSelection = MutableLiveData<Array<AthleticsHeader>>()

    /** "Classes": opens the classes menu. */
    private val classesEvent = MutableLiveData<Any>()

    /**
     * badgeEvents is menuEvent, cartEvents is navigateEvent and refreshEvents is classesEvent,
     * while unreadEvents maps athleticsSelection's array to Any and so runs only while it is
     * observed itself.
     */
    val badgeEvents: LiveData<Any> get() = menuEvent
    val cartEvents: LiveData<Any> get() = navigateEvent
    val unreadEvents: LiveData<Any> = athleticsSelection.map { it as Any }
    val refreshEvents: LiveData<Any> get() = classesEvent

    /** The tag of the overlay menu that is open (none at first). */
    val currentFragmentTag = MutableLiveData<String>()
    /**
     * This is the same object as currentFragmentTag, so writing either one changes both.
     */
    val pendingFragmentTag: MutableLiveData<String> get() = currentFragmentTag

    // --- The school and its sections -----------------------------------------------------

    @JvmField
    val organizations = MutableLiveData<List<AthleticsHeader>>(emptyList())

    /**
     * Null until loadOrganizations or the school collector in init sets it from the repository.
     */
    @JvmField
    val selectedOrganization = MutableLiveData<AthleticsHeader?>()

    val athletics = SchoolHeaders(organizations)

    /**
     * Emits whenever the list or the selected id changes: with schools 5 and 7 and id 7 it gives
     * school 7. With id 0 or an unknown id, filterNotNull drops the null and nothing is emitted.
     */
    val profileFlow: Flow<AthleticsHeader> =
        combine(repository.schools, repository.selectedSchoolId) { schools, id -> schools.firstOrNull { it.id == id } }
            .filterNotNull()

    val sectionEvents: LiveData<Event<AthleticsDetails>> get() = sectionNavigator.navigationEvents
    val classMenuEvents = MutableLiveData<Event<ClassMenuEvent>>()
    val sectionMenuState = SectionMenuState()

    // --- The start and the notification --------------------------------------------------

    /** True while the splash shows; false once the schools are loaded. */
    val errorMessages = MutableLiveData(true)

    @JvmField
    val splashVisible = MutableLiveData(false)

    /** Messages for the error banner. */
    val backEvents = MutableLiveData<String>()
    val drawerEvents = MutableLiveData<NotificationTarget>()

    /** Asks the main screen to register the device (its ANDROID_ID). */
    val titleEvents = MutableLiveData<Any>()

    /** True when there is only one school, so there is nothing to switch to. */
    val snackbarEvents = MutableLiveData<Boolean>()

    /**
     * A section asked for from outside; the next refreshSections uses it once and then resets it
     * to 0.
     */
    var initialSectionId: Long = 0L
    /**
     * Raw values of the opening notification; handlePendingNotification reads them once and clears
     * them.
     */
    var contentId: String = ""
    var contentType: String = ""

    private var started = false

    /**
     * Null values are ignored, which lets init clear the value before observing.
     */
    private val refreshObserver = androidx.lifecycle.Observer<Any?> { if (it != null) sectionNavigator.reopen() }

    init {
        // Observed from the start: the value set before this view model existed is skipped.
        sectionNavigator.refreshEvents.value = null
        // observeForever calls the observer at once with the current value, which is now null and
        // so ignored. Being tied to no lifecycle, it is removed in onCleared.
        sectionNavigator.refreshEvents.observeForever(refreshObserver)
        // StateFlow gives a new collector its current value first, and drop(1) skips it; the
        // collector lives as long as viewModelScope.
        viewModelScope.launch {
            // A school chosen in the menu (after the first) reloads its sections.
            repository.selectedSchoolId.drop(1).collect { id ->
                selectedOrganization.value = repository.selectedSchool
                organizations.value = repository.schools.value
                // Only a positive id loads sections: after id 0, the fields are updated and
                // nothing else runs.
                if (id > 0) continueStartup()
            }
        }
    }

    /** Loads the schools behind the splash, then ends it. */
    fun loadOrganizations() {
        // Sections are not loaded here; in this class, continueStartup runs from the school
        // collector in init.
        viewModelScope.launch {
            when (val result = repository.loadSchools()) {
                is ApiResult.Success -> {
                    organizations.value = result.data
                    selectedOrganization.value = repository.selectedSchool
                    // Uses <= 1, so an empty list sets it true as well.
                    snackbarEvents.value = result.data.size <= 1
                }
                is ApiResult.Failure -> backEvents.value = result.message ?: "The school's server can't be reached"
                else -> Unit
            }
            // Reached after Success, Failure and any other result, so the splash flag clears even
            // when loading failed.
            errorMessages.value = false
        }
    }

    /** With a school chosen: loads its sections, opens the first section and registers the device. */
    fun continueStartup() {
        // Runs on every call; only the device registration is limited to the first call.
        refreshSections()
        if (!started) {
            started = true
            titleEvents.value = Unit
        }
    }

    /** Reloads the selected school's sections and opens the asked, the current or the home section. */
    fun refreshSections() {
        val schoolId = repository.selectedSchoolId.value
        // With no school (an id of 0 or less), nothing is loaded.
        if (schoolId <= 0) return
        viewModelScope.launch {
            when (val result = repository.loadSections(schoolId)) {
                is ApiResult.Success -> {
                    val sections = result.data
                    sectionNavigator.updateSections(sections)
                    val stored = sectionNavigator.sectionIdState.value.sectionId
                    // Tries in turn the asked id, the stored id, the HOME section, the
                    // COMBINED_FEED section and then the first section. With asked 12 and stored
                    // 8, it picks 12 if present, else 8. With no sections, target is null and
                    // nothing is selected.
                    val target = sections.firstOrNull { initialSectionId > 0 && it.id == initialSectionId }
                        ?: sections.firstOrNull { stored > 0 && it.id == stored }
                        ?: sections.firstOrNull { it.type == DiningMode.HOME }
                        ?: sections.firstOrNull { it.type == DiningMode.COMBINED_FEED }
                        ?: sections.firstOrNull()
                    // Cleared so a later refresh does not jump back to it. The check below reads
                    // loginResult.value, which the auth flow updates only while loginResult has
                    // active observers.
                    initialSectionId = 0L
                    // After a sign-in the class rooms are shown (MainActivityObserver case 0): no school section opens there.
                    if (loginResult.value !is ApiResult.Success) target?.id?.let { sectionNavigator.select(it) }
                }
                is ApiResult.Failure -> backEvents.value = result.message ?: "The sections can't be loaded"
                else -> Unit
            }
        }
    }

    /** Hands a section chosen in the sections menu on to the main screen. */
    fun postNavigationEvent(event: Event<AthleticsDetails>) {
        // Compares by identity: the same Event instance is not set twice, while a new Event with
        // equal content is.
        if (sectionNavigator.navigationEvents.value !== event) sectionNavigator.navigationEvents.value = event
    }

    /** Opens one screen of the class room from the class section menu. */
    fun openClassSection(postType: PostType) {
        classMenuEvents.value = Event(ClassMenuEvent(postType))
    }

    fun openClasses() {
        classesEvent.value = Unit
    }

    fun loadProfiles() {
        viewModelScope.launch { accountHelper.sync() }
    }

    fun onLoggedIn() {
        loggedIn.value = true
        accessResult.value = AccessResult(true)
        // isAllowed takes the switch's value at this moment and does not follow it when the switch
        // moves later.
        isAllowed.value = switchChecked.value == true
        sectionMenuState.updateSections(listOf(PostType.STREAMS, PostType.MESSAGES, PostType.ASSIGNMENTS, PostType.CLASS_INFO))
        loadProfiles()
    }

    /** Opens what the notification the app was opened from points at. */
    fun handlePendingNotification() {
        // A non-numeric id, such as a thread id, becomes 0: "42" gives 42 and "t-42" gives 0.
        val id = contentId.toLongOrNull() ?: 0L
        // Matched case-insensitively, so "Chat" gives Message, whose thread id is the raw
        // contentId. An empty or unknown type gives Unknown.
        val target = when (contentType.lowercase()) {
            "stream", "streams", "post" -> NotificationTarget.Stream(id)
            "assignment", "assignments" -> NotificationTarget.Assignment(id)
            "message", "messages", "chat" -> NotificationTarget.Message(id, contentId)
            else -> NotificationTarget.Unknown(id)
        }
        // Cleared so that a second call without new values posts Unknown(0).
        contentId = ""
        contentType = ""
        drawerEvents.value = target
    }

    override fun onCleared() {
        // Removes the forever observer so the navigator no longer holds this view model.
        sectionNavigator.refreshEvents.removeObserver(refreshObserver)
    }

    /** 0: the push's content is not a notification's number (a message thread's id), nothing to mark. */
    fun markAsRead(notificationId: Long) {
        // Launched in viewModelScope, so the request is cancelled if the view model is cleared
        // before it ends.
        if (notificationId != 0L) viewModelScope.launch { repository.markAsRead(notificationId) }
    }
}
