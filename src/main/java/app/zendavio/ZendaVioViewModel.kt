/*
 * Backs the classes menu by mapping repository flows into LiveData: the classes, whether a ward is
 * being viewed, the ward list and the selected ward. selectWard switches the repositories to a
 * ward and fetches that ward's classes if none are loaded yet. Closing the menu passes through
 * navigateBack, which first selects the class whose summary sits in profileStore.
 */
package app.zendavio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.ClassInfo
import app.profile.ProfileSummary
import app.status.ActiveStatus
import app.store.ProfileSummaryStore
import app.util.ActionDispatcher
import app.util.Event
import auth.AuthRepository
import classes.ClassesRepository
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository
import rooms.Ward
import javax.inject.Inject

/** Makes the profile summary of a class chosen in the classes menu. */
class ClassSummaryMapper {
    /**
     * A null name becomes an empty string. The id is kept as it is, so it must already be a menuId
     * value.
     */
    fun map(item: ClassMenuItem) = ProfileSummary(name = item.name.orEmpty(), id = item.id)
}

/**
 * The classes menu: the classes of the signed-in user, or of the ward chosen when the account is a
 * guardian's (the student button shows that ward and opens the ward picker). Choosing a class
 * selects it and closes the menu.
 */
class ZendaVioViewModel @Inject constructor(
    authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    @JvmField val profileStore: ProfileSummaryStore,
) : ActionDispatcher() {

    @JvmField
    val summaryMapper = ClassSummaryMapper()

    /**
     * Each emitted room list becomes menu items whose ids go through menuId.
     */
    @JvmField
    val classes: LiveData<List<ClassMenuItem>> = Transformations.map(classesRepository.classes.asLiveData()) { rooms ->
        rooms.map { ClassMenuItem(menuId(it.id), it.name, it.badge) }
    }

    /** A guardian sees a student's classes: the student button and "this student has no active classes". */
    @JvmField
    val activeStatus: LiveData<ActiveStatus> = Transformations.map(authRepository.currentUser.asLiveData()) {
        // hasStudent comes solely from whether the current user is a ward.
        ActiveStatus(hasStudent = it.isWard())
    }

    /** The guardian's wards, for the ward picker. */
    @JvmField
    val wards = MutableLiveData<List<ClassInfo>>(emptyList())

    /** The ward whose classes are shown (null for an account without wards). */
    @JvmField
    val selectedClassInfo = MutableLiveData<ClassInfo?>()

    /** The same ward, whose name the student button shows. */
    @JvmField
    val classInfo: LiveData<ClassInfo?> = selectedClassInfo

    /** Set by the close button and by a class row once its profile is selected. */
    @JvmField
    val closeMenuEvent = MutableLiveData<Event<Any>>()

    /** The menu closes; the class whose profile was chosen becomes the selected class first. */
    val navigateBack: LiveData<Event<Any>> = MediatorLiveData<Event<Any>>().apply {
        // A MediatorLiveData source runs only while navigateBack has an active observer, so the
        // class is selected only when the menu's close is being watched.
        addSource(closeMenuEvent) { event ->
            selectChosenClass()
            value = event
        }
    }

    /** An index the main screen navigates to (the menu is closed then). */
    val navigateToOtherFragmentAtIndex = MutableLiveData<Int?>()

    init {
        viewModelScope.launch {
            // Each emitted ward list replaces the whole picker list.
            roomsInfoRepository.wards.collect { list -> wards.value = list.map(::toClassInfo) }
        }
        viewModelScope.launch {
            roomsInfoRepository.selectedWard.collect { ward ->
                selectedClassInfo.value = ward.takeIf { it.id.isNotBlank() }?.let(::toClassInfo)
            }
        }
    }

    /** Shows the classes of [ward]; they are read from the server unless they were read at sign-in. */
    fun selectWard(ward: ClassInfo) {
        // The ward is looked up by id in the repository's current list. An unknown id changes
        // nothing.
        val chosen = roomsInfoRepository.wards.value.firstOrNull { it.id == ward.id } ?: return
        roomsInfoRepository.selectWard(chosen)
        classesRepository.updateWardId(chosen.id)
        // Only fetches when the new ward has no classes loaded.
        if (classesRepository.classes.value.isEmpty()) {
            viewModelScope.launch {
                // The empty collect waits for the fetch flow to complete before the check below
                // runs.
                classesRepository.fetchClasses(chosen.id).collect { }
                if (classesRepository.selectedClass.value == null) {
                    // With nothing selected, the first class is chosen. An empty list leaves no
                    // selection.
                    classesRepository.classes.value.firstOrNull()?.let(classesRepository::selectClass)
                }
            }
        }
    }

    private fun selectChosenClass() {
        val chosen = profileStore.summary.value
        // The summary's id is compared with each class's menu id. If none matches, the selection
        // is left as it was.
        classesRepository.classes.value.firstOrNull { menuId(it.id) == chosen.id }
            ?.let(classesRepository::selectClass)
    }

    private fun toClassInfo(ward: Ward) = ClassInfo(ward.id, ward.fullName)

    companion object {
        /** Menu rows (and profiles) have number ids: a class id that is no number is given its hash. */
        fun menuId(classId: String): Long = classId.toLongOrNull() ?: classId.hashCode().toLong()
    }
}
