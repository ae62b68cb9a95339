/*
 * Loads the class currently selected in ClassesRepository and exposes it to a screen as LiveData.
 * ClassInfoRepository builds a Retrofit service for the info endpoint, and the view model calls it
 * in its own scope. load runs once on construction and may be called again. It shows the locally
 * known name at once, then replaces name, description and teachers with the server's answer.
 * isLoading brackets each request, and isContentVisible becomes true only after a successful
 * response.
 */
package app.teachers.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.teachers.model.Teacher
import app.util.ActionDispatcher
import classes.ClassesRepository
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import teachers.TeachersState
import javax.inject.Inject
import javax.inject.Singleton

/** A class's name. */
data class ClassSummary(@JvmField val name: String? = null)

/** What the server tells about a class: its name, its description (HTML) and its teachers. */
data class ClassInfo(
    val id: String = "",
    val name: String? = null,
    val description: String? = null,
    val teachers: List<Teacher>? = null,
)

interface ClassInfoApi {
    /**
     * Retrofit fills {classId} from the argument, so each class id gets its own request path.
     */
    @GET("rooms/classes/{classId}/info")
    suspend fun classInfo(@Path("classId") classId: String): ClassInfo
}

/** Reads a class's information from the school's server. */
@Singleton
class ClassInfoRepository @Inject constructor(retrofit: Retrofit) {
    /**
     * The service is created once, when the repository is built, and every call reuses it.
     */
    private val api = retrofit.create(ClassInfoApi::class.java)

    suspend fun classInfo(classId: String) = api.classInfo(classId)
}

/** The selected class's name, description and teachers. */
class ClassInfoViewModel @Inject constructor(
    private val repository: ClassInfoRepository,
    private val classesRepository: ClassesRepository,
) : ActionDispatcher() {

    /**
     * Starts true. load sets it to false at once when no class is selected, or when the request
     * ends either way.
     */
    val isLoading = MutableLiveData(true)

    /** The description and teachers show once the class is loaded. */
    val isContentVisible = MutableLiveData(false)

    val summary = MutableLiveData<ClassSummary>()

    val description = MutableLiveData<String>()

    val teachersState = MutableLiveData(TeachersState())

    /**
     * A null teacher list in the state maps to an empty list, so observers of teachers receive a
     * list.
     */
    val teachers: LiveData<List<Teacher>> = Transformations.map(teachersState) { it.teachers.orEmpty() }

    init {
        load()
    }

    fun load() {
        // The selection is read once. Nothing here observes later changes, so a new selection
        // needs another load call.
        val selected = classesRepository.selectedClass.value
        summary.value = ClassSummary(selected?.name)
        if (selected == null) {
            isLoading.value = false
            return
        }
        isLoading.value = true
        viewModelScope.launch {
            try {
                val info = repository.classInfo(selected.id)
                // The server's name wins. When the server sends no name, the locally selected one
                // stays: a null from the server and "7B" selected gives "7B".
                summary.value = ClassSummary(info.name ?: selected.name)
                description.value = info.description.orEmpty()
                teachersState.value = TeachersState(info.teachers.orEmpty())
                isContentVisible.value = true
            } catch (e: Exception) {
                isContentVisible.value = false
            } finally {
                isLoading.value = false
            }
        }
    }
}
