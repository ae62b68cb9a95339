/*
 * Holds the settings screen's state and keeps it in step with the repository. load runs at
 * creation and fills schools, languages, settings and push groups in that order. Each on… handler
 * updates its LiveData at once, saves a SettingsDto carrying just the changed field, and then
 * redraws from repository.settings through show. withHeaders turns flat push groups into the
 * sectioned list that the picker shows.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.store.ProfileSummaryStore
import app.util.ActionDispatcher
import athletics.AthleticsHeader
import feeds.DisplayItem
import feeds.ExtendedDisplayItem
import feeds.FeedOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import preferences.PreferencesStore
import schoolapp.OptionDto
import schoolapp.SchoolApplicationRepository
import schoolapp.SettingsDto
import session.SessionManager
import javax.inject.Inject

/**
 * The settings screen: the language, the default school, the user's schools and the push groups,
 * as the school's server holds them. Each choice is saved on the server; the screen then shows the
 * server's answer.
 */
class SettingsViewModel @Inject constructor(
    @JvmField val repository: SchoolApplicationRepository,
    @JvmField val sessionManager: SessionManager,
    @JvmField val profileStore: ProfileSummaryStore,
    @JvmField val preferencesStore: PreferencesStore,
) : ActionDispatcher() {

    // --- Language --------------------------------------------------------------------------

    private val languageItems = MutableStateFlow<List<ExtendedDisplayItem>>(emptyList())

    /** The languages the app offers. */
    val languages: StateFlow<List<ExtendedDisplayItem>> get() = languageItems

    /**
     * Set at once by onLanguageSelected, then replaced by show with the stored language. titleItem
     * is the same object.
     */
    val selectedLanguage = MutableLiveData<ExtendedDisplayItem>()

    /** The language row's text. */
    @JvmField
    val titleItem: LiveData<ExtendedDisplayItem> = selectedLanguage

    // --- Schools ---------------------------------------------------------------------------

    /** Every school (read only while observed). */
    val organizations: LiveData<List<AthleticsHeader>> = repository.schools.asLiveData()

    /** The user's schools (read only while observed). */
    val selectedOrganizations: LiveData<List<AthleticsHeader>> =
        combine(repository.schools, repository.mySchoolIds) { schools, ids -> schools.filter { it.id in ids } }
            .asLiveData()

    /**
     * Becomes null when the stored default id matches no loaded school.
     */
    val defaultOrganization = MutableLiveData<DisplayItem>()

    /** The default school row's text. */
    @JvmField
    val subtitleItem: LiveData<DisplayItem> = defaultOrganization

    /** True when there is only one school, so there is no school to choose. Set once loaded. */
    val singleOrganization = MutableLiveData<Boolean>()

    // --- Push groups -----------------------------------------------------------------------

    /** The push groups of the user's schools, each school's groups after a header (id 0). */
    val feedOptions: LiveData<List<FeedOption>> = repository.pushGroups.map { withHeaders(it) }.asLiveData()

    /**
     * Holds the checked push groups without headers. onFeedOptionsSelected sets it first, and show
     * then overwrites it.
     */
    val selectedFeedOptions = MutableLiveData<List<FeedOption>>()

    // --- Screen state ----------------------------------------------------------------------

    /** The four setting cards show once the settings are loaded; a failed load leaves them hidden. */
    @JvmField
    val cardsVisible = MutableLiveData(false)

    /** The reset button. */
    @JvmField
    val cardFiveVisible = MutableLiveData(true)

    val selectedId = MutableLiveData<Long?>()

    init {
        // Loading starts as soon as the view model is created, and cardsVisible stays false until
        // the settings arrive.
        load()
    }

    /** Loads the schools (if not yet), the languages, the settings and the push groups. */
    fun load() {
        viewModelScope.launch {
            // Schools come first because show and singleOrganization look them up. A later load
            // reuses them when they are already present.
            if (repository.schools.value.isEmpty()) repository.loadSchools()
            repository.loadLanguages()
            // Languages are mapped before show runs, so show can match the stored language id.
            languageItems.value = repository.languages.value.map { ExtendedDisplayItem(it.id, it.title.orEmpty()) }
            when (val result = repository.loadSettings()) {
                is ApiResult.Success -> {
                    // Push groups are loaded before show, which picks the selected ones out of
                    // them. The school ids are passed sorted ascending.
                    repository.loadPushGroups(repository.mySchoolIds.value.sorted())
                    show(result.data)
                    cardsVisible.value = true
                    // Zero schools also counts as single, because the test is size <= 1.
                    singleOrganization.value = repository.schools.value.size <= 1
                }
                else -> cardsVisible.value = false
            }
        }
    }

    /** Turns schools into picker items. */
    fun toDisplayItems(schools: LiveData<List<AthleticsHeader>>): Array<DisplayItem> =
        schools.value.orEmpty().map { DisplayItem(it.id, it.name ?: it.title.orEmpty()) }.toTypedArray()

    fun onLanguageSelected(language: ExtendedDisplayItem) {
        selectedLanguage.value = language
        save(SettingsDto(languageId = language.id))
    }

    fun onDefaultOrganizationSelected(organization: DisplayItem) {
        defaultOrganization.value = organization
        save(SettingsDto(defaultOrganizationId = organization.id))
    }

    /** The user's schools; at least one stays chosen. Their push groups are loaded again. */
    fun onOrganizationsSelected(organizations: List<DisplayItem>) {
        // An empty pick returns before any state changes or any save.
        if (organizations.isEmpty()) return
        save(SettingsDto(myOrganizationIds = organizations.map { it.id })) {
            // Runs after updateSettings and before show, so show matches the stored ids against
            // the groups of the new schools.
            repository.loadPushGroups(repository.mySchoolIds.value.sorted())
        }
    }

    /** The chosen push groups; groups of other schools stay as they were. */
    fun onFeedOptionsSelected(options: List<FeedOption>) {
        // Example: the list shows header 0 and groups 11 and 12, the server holds 11 and 20, and
        // the user leaves only 12 checked. Then chosen is [12], shown is {0, 11, 12} and others is
        // [20]. The save sends [20, 12], so 11 is dropped and 20, from a school not listed, is
        // kept.
        val chosen = options.filter { it.id != 0L }
        val shown = feedOptions.value.orEmpty().map { it.id }.toSet()
        val others = repository.settings.value.pushGroupIds.orEmpty().filter { it !in shown }
        selectedFeedOptions.value = chosen
        save(SettingsDto(pushGroupIds = others + chosen.map { it.id }))
    }

    private fun save(changes: SettingsDto, then: suspend () -> Unit = {}) {
        viewModelScope.launch {
            repository.updateSettings(changes)
            then()
            // The server's answer, or what it held before when the save failed.
            show(repository.settings.value)
        }
    }

    private fun show(settings: SettingsDto) {
        // An id that matches no loaded language shows a default ExtendedDisplayItem instead of
        // keeping the old one.
        selectedLanguage.value = languageItems.value.firstOrNull { it.id == settings.languageId } ?: ExtendedDisplayItem()
        val school = repository.schools.value.firstOrNull { it.id == settings.defaultOrganizationId }
        defaultOrganization.value = school?.let { DisplayItem(it.id, it.name ?: it.title.orEmpty()) }
        val groupIds = settings.pushGroupIds.orEmpty()
        // Headers (id 0) are removed, and stored ids that are absent from the loaded push groups
        // are not shown.
        selectedFeedOptions.value = withHeaders(repository.pushGroups.value).filter { it.id != 0L && it.id in groupIds }
    }

    /**
     * groupBy keeps groups in order of first appearance, and a null group becomes the empty name.
     * Example: (5, A), (6, B), (7, A) gives header A, 5, 7, header B, 6.
     */
    private fun withHeaders(groups: List<OptionDto>): List<FeedOption> =
        groups.groupBy { it.group.orEmpty() }.flatMap { (school, options) ->
            listOf(FeedOption(0L, school, school)) + options.map { FeedOption(it.id, it.title.orEmpty(), school) }
        }
}
