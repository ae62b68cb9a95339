/*
 * Holds the school's sections in a StateFlow, and the open section both as LiveData and as an id
 * StateFlow. updateSections must run before navigate can find anything. navigate resolves a
 * section from the loaded list. It then sets the id state, the selected section and a new
 * navigation event, in that order, so an observer of the event can already read the selection.
 */
package navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.Event
import athletics.AthleticsDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import section.DiningMode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The selected school's sections and the one that is open. Choosing a section (from the sections
 * menu, a home card or a link) posts a navigation event that the main screen follows.
 */
@Singleton
class SectionNavigator @Inject constructor() {

    data class SectionIdState(val sectionId: Long = 0L, val itemId: Long? = null)

    /**
     * isLoaded is false only at the start; HomeFeedViewModel filters on it to skip that empty
     * value.
     */
    data class SectionsState(val isLoaded: Boolean = false, val items: List<AthleticsDetails> = emptyList())

    private val _selectedSection = MutableLiveData<AthleticsDetails>()

    @JvmField
    val selectedSection: LiveData<AthleticsDetails> = _selectedSection

    private val _sectionIdState = MutableStateFlow(SectionIdState())
    val sectionIdState: StateFlow<SectionIdState> get() = _sectionIdState

    private val _sections = MutableStateFlow(SectionsState())
    val sections: StateFlow<SectionsState> get() = _sections

    /** One event per navigation; the main screen opens the section's screen. */
    val navigationEvents = MutableLiveData<Event<AthleticsDetails>>()

    /** Asks to reopen the open section (the main screen closes the menu over it). */
    val refreshEvents = MutableLiveData<Any>()

    /** Posts the open section's navigation again. */
    fun reopen() {
        _selectedSection.value?.let { navigationEvents.value = Event(it) }
    }

    fun updateSections(items: List<AthleticsDetails>) {
        // An empty list still counts as loaded.
        _sections.value = SectionsState(true, items)
    }

    /** Opens the section with this id; -1 (or an unknown id) opens nothing. */
    fun navigateToSectionById(id: Long?) {
        // A null id becomes -1, which matches a section only if one has that id.
        navigate(id ?: -1L, null, null)
    }

    /** Opens the section with this id, as the user would from the menu. */
    fun select(id: Long?) {
        navigate(id ?: -1L, null, null)
    }

    /** Opens a section by id, or the first one of [type]; [itemId] is the item a link asks for. */
    fun navigate(sectionId: Long, itemId: Long? = null, type: DiningMode? = null) {
        val items = _sections.value.items
        // Lookup order: first a section matching both id and type, then one matching the id alone,
        // then the first section of the type. Example: if id 9 is absent and a type is given, the
        // first section of that type opens.
        val section = items.firstOrNull { it.id == sectionId && (type == null || it.type == type) }
            ?: items.firstOrNull { it.id == sectionId }
            ?: type?.let { wanted -> items.firstOrNull { it.type == wanted } }
        // An id that is no section (such as -1) changes nothing, so the stored id stays.
        if (section == null) return
        // A null section id keeps the requested one.
        _sectionIdState.value = SectionIdState(section.id ?: sectionId, itemId)
        val opened = if (itemId != null) section.copy(selectedId = itemId) else section
        _selectedSection.value = opened
        navigationEvents.value = Event(opened)
    }

    companion object {
        /** The Java form of [navigate] with its defaults: bit 2 leaves itemId, bit 4 type unset. */
        @JvmStatic
        fun navigateWithDefaults(navigator: SectionNavigator, sectionId: Long, itemId: Long?, type: DiningMode?, mask: Int) {
            // Example: mask 6 clears both itemId and type, so only the id is used.
            navigator.navigate(
                sectionId,
                if (mask and 2 != 0) null else itemId,
                if (mask and 4 != 0) null else type,
            )
        }
    }
}
