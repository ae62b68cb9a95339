/*
 * Holds the school app's server data as StateFlows and keeps them in step with each call's answer.
 * Every suspend loader runs its request through call, so a failure comes back as ApiResult.Failure
 * instead of throwing, and only a successful answer updates the flows. The selected school id is
 * read from and saved to the preferences store. The subscribed set is fed both by the school list
 * and by the settings, whichever answered last. clear puts everything back to the empty start
 * state.
 */
package schoolapp

import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import preferences.PreferencesStore
import retrofit2.HttpException
import retrofit2.Retrofit
import section.DiningMode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The school application's data: the schools (organisations) and which one is selected, the
 * user's subscriptions, the selected school's sections, and the device's registration.
 */
@Singleton
class SchoolApplicationRepository @Inject constructor(
    retrofit: Retrofit,
    val preferences: PreferencesStore,
) {
    val api: SchoolApi = retrofit.create(SchoolApi::class.java)

    private val _schools = MutableStateFlow<List<AthleticsHeader>>(emptyList())
    val schools: StateFlow<List<AthleticsHeader>> get() = _schools

    /**
     * Starts from the stored choice, so the selection survives a restart before any list loads.
     */
    private val _selectedSchoolId = MutableStateFlow(preferences.selectedOrganizationId)
    val selectedSchoolId: StateFlow<Long> get() = _selectedSchoolId

    private val _mySchoolIds = MutableStateFlow<Set<Long>>(emptySet())
    /** The schools the user has subscribed to ("my schools"). */
    val mySchoolIds: StateFlow<Set<Long>> get() = _mySchoolIds

    /** The selected school, or null while none is chosen or the list is not loaded. */
    val selectedSchool: AthleticsHeader?
        get() = _schools.value.firstOrNull { it.id == _selectedSchoolId.value }

    suspend fun loadSchools(): ApiResult<List<AthleticsHeader>> = call {
        // Read before the request, so each header's selected flag matches the choice at load time.
        val selectedId = _selectedSchoolId.value
        val answer = api.organizations()
        // Replaced, not merged, so a school the server no longer marks as subscribed drops out of
        // the set.
        _mySchoolIds.value = answer.filter { it.subscribed }.map { it.id }.toSet()
        // The list flow is set only after the whole answer maps. On failure, call returns Failure
        // and the old list stays.
        answer.map { it.toHeader(selectedId) }.also { _schools.value = it }
    }

    /**
     * Saves the choice first, then re-marks the list so that only the matching header is selected.
     * An id not in the list leaves none selected, and selectedSchool then returns null.
     */
    fun selectSchool(id: Long) {
        preferences.selectedOrganizationId = id
        _selectedSchoolId.value = id
        _schools.value = _schools.value.map { it.copy(selected = it.id == id) }
    }

    /** Joins or leaves a school; the list then shows the server's answer. */
    suspend fun setSubscribed(id: Long, subscribed: Boolean): ApiResult<AthleticsHeader> = call {
        val answer = api.subscribe(id, SubscriptionBody(subscribed))
        // Follows the server's answer rather than the requested flag. Example: asking to subscribe
        // to 7 while the server answers false removes 7 from the set.
        _mySchoolIds.value = if (answer.subscribed) _mySchoolIds.value + id else _mySchoolIds.value - id
        val school = answer.toHeader(_selectedSchoolId.value)
        // Replaces only the matching header. If id is not loaded, the list stays unchanged, but
        // the header is still returned.
        _schools.value = _schools.value.map { if (it.id == id) school else it }
        school
    }

    /** Sets the user's schools as the settings changed them. */
    fun setMySchools(ids: Collection<Long>) {
        // Duplicate ids collapse into one entry of the set.
        _mySchoolIds.value = ids.toSet()
    }

    suspend fun loadSections(organizationId: Long): ApiResult<List<AthleticsDetails>> = call {
        // Maps each section's type text to a DiningMode by name, ignoring case. Example: "news"
        // gives NEWS, while an unknown or null type gives null.
        api.sections(organizationId).map { section ->
            AthleticsDetails(
                id = section.id,
                title = section.title,
                icon = section.icon,
                type = section.type?.let { type -> DiningMode.values().firstOrNull { it.name.equals(type, true) } },
            )
        }
    }

    /**
     * The echoed device body is dropped; only success or failure reaches the caller.
     */
    suspend fun updatePhoneUuid(phoneUuid: String, sku: String): ApiResult<Unit> = call {
        api.registerDevice(DeviceBody(phoneUuid, sku))
        Unit
    }

    suspend fun updateFcmToken(token: String): ApiResult<Unit> = call {
        api.updateFcmToken(TokenBody(token))
        Unit
    }

    suspend fun markAsRead(notificationId: Long): ApiResult<Unit> = call {
        api.markAsRead(notificationId)
        Unit
    }

    // --- The user's settings ------------------------------------------------------------

    private val _settings = MutableStateFlow(SettingsDto())
    /** The settings as the server last answered them. */
    val settings: StateFlow<SettingsDto> get() = _settings

    private val _languages = MutableStateFlow<List<OptionDto>>(emptyList())
    val languages: StateFlow<List<OptionDto>> get() = _languages

    private val _pushGroups = MutableStateFlow<List<OptionDto>>(emptyList())
    /** The push groups of the user's schools, school by school ([OptionDto.group] names it). */
    val pushGroups: StateFlow<List<OptionDto>> get() = _pushGroups

    /**
     * Goes through keepSettings, so a load also refreshes the subscribed set.
     */
    suspend fun loadSettings(): ApiResult<SettingsDto> = call {
        api.settings().also { keepSettings(it) }
    }

    suspend fun loadLanguages(): ApiResult<List<OptionDto>> = call {
        api.languages().also { _languages.value = it }
    }

    /** Loads the push groups of these schools, in their order. */
    suspend fun loadPushGroups(organizationIds: Collection<Long>): ApiResult<List<OptionDto>> = call {
        // Sends one request per school, in turn. If any request fails, call returns Failure and
        // the flow keeps the old groups. An empty collection stores an empty list.
        organizationIds.flatMap { api.pushGroups(it) }.also { _pushGroups.value = it }
    }

    /** Saves the changed settings (the other fields stay null); the server's answer is kept. */
    suspend fun updateSettings(changes: SettingsDto): ApiResult<SettingsDto> = call {
        api.updateSettings(changes).also { keepSettings(it) }
    }

    /**
     * Shared by loading and updating, so both refresh the subscribed set. A null myOrganizationIds
     * leaves the set as it was.
     */
    private fun keepSettings(settings: SettingsDto) {
        _settings.value = settings
        settings.myOrganizationIds?.let { setMySchools(it) }
    }

    /** Forgets the schools, the choices and the stored flags, as on a first start. */
    fun clear() {
        // Clears the stored preferences first. The selection then goes to 0 and the list is
        // emptied, so selectedSchool returns null.
        preferences.clear()
        _selectedSchoolId.value = 0L
        _schools.value = emptyList()
        _mySchoolIds.value = emptySet()
        _settings.value = SettingsDto()
        _languages.value = emptyList()
        _pushGroups.value = emptyList()
    }

    /**
     * name fills both name and title; selected is true only for the given id.
     */
    private fun SchoolDto.toHeader(selectedId: Long) = AthleticsHeader(
        id = id,
        name = name,
        title = name,
        alias = alias,
        selected = id == selectedId,
    )
}

/** Runs one server call and turns its answer or its failure into an [ApiResult]. */
suspend fun <T> call(block: suspend () -> T): ApiResult<T> = try {
    // block runs inside the try, so any exception it throws, including the server's HTTP errors,
    // becomes a Failure.
    ApiResult.Success(block())
} catch (e: HttpException) {
    // HTTP errors keep the server's status message and status code, for example 404.
    ApiResult.Failure(e.message(), e.code())
} catch (e: Exception) {
    // Any other exception gets code -1, which sets it apart from an HTTP status.
    ApiResult.Failure(e.message, -1)
}

/** Sends the device's new push token to the school's server. */
fun CoroutineScope.updateFcmToken(
    updatedFCMToken: String,
    getSchoolApplicationRepository: SchoolApplicationRepository,
): Job = launch(Dispatchers.IO) {
    // Runs on the IO dispatcher. The returned Job lets the caller wait for or cancel the send, and
    // the ApiResult is not read.
    getSchoolApplicationRepository.updateFcmToken(updatedFCMToken)
}
