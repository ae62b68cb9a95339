/*
 * Fetches the sections of the selected class from the server and turns each into a tab item
 * carrying its badge count. The repository wraps a Retrofit interface created once per repository
 * instance. The view model loads on creation and again whenever load is called, replacing the
 * whole sections list. A failed request leaves the previous list, empty at first, untouched.
 */
package app.midania

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tabs.PostTabMapper
import app.tabs.TabItem
import app.util.ActionDispatcher
import app.util.Event
import classes.ClassesRepository
import kotlinx.coroutines.launch
import posts.Post
import posts.PostType
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import sections.SectionTracker
import javax.inject.Inject
import javax.inject.Singleton

/** A section of a class room, with the count of what is new in it. */
data class ClassSection(val type: PostType? = null, val badge: Int = 0)

interface ClassSectionsApi {
    /**
     * classId fills the {classId} path segment, so an id of "7" requests rooms/classes/7/sections.
     */
    @GET("rooms/classes/{classId}/sections")
    suspend fun sections(@Path("classId") classId: String): List<ClassSection>
}

/** Reads the sections of a class room from the school's server. */
@Singleton
class ClassSectionsRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(ClassSectionsApi::class.java)

    suspend fun sections(classId: String) = api.sections(classId)
}

/**
 * The class section menu: the sections of the selected class with their badges. Picking one
 * selects it ([tabSelector]) and then asks to go there and close the menu ([navigateEvent]).
 */
class ClassSectionViewModel @Inject constructor(
    private val repository: ClassSectionsRepository,
    private val classesRepository: ClassesRepository,
    @JvmField val tabSelector: SectionTracker,
) : ActionDispatcher() {

    private val mapper = PostTabMapper()

    @JvmField
    val navigateEvent = MutableLiveData<Event<Any>>()

    private val sectionsData = MutableLiveData<List<TabItem>>(emptyList())
    val sections: LiveData<List<TabItem>> get() = sectionsData

    init {
        load()
    }

    fun load() {
        // With no selected class, or one without an id, load does nothing and the list keeps its
        // value.
        val classId = classesRepository.selectedClass.value?.id ?: return
        viewModelScope.launch {
            val answer = try {
                repository.sections(classId)
            } catch (e: Exception) {
                return@launch
            }
            // Sections with no type are dropped before indexing, so positions count only the kept
            // ones: a reply of [no type, A, B] gives A position 0 and B position 1.
            sectionsData.value = answer.filter { it.type != null }.mapIndexed { position, section ->
                mapper.toTabItem(Post(type = section.type), position).apply { badgeCount = section.badge }
            }
        }
    }
}

/** The class section menu's view model, under the name its adapter first had. */
typealias ClassSectionMenuViewModel = ClassSectionViewModel
