/*
 * Loads class rooms per ward through a Retrofit API, caches each answer by ward id, and publishes
 * as state flows the rooms of the ward in wardId together with a selected room. fetchClasses fills
 * the cache and, for the current ward, also the flows. updateWardId switches the flows to a cached
 * list without calling the API, and selectClass only moves the selection.
 */
package classes

import api.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import javax.inject.Inject
import javax.inject.Singleton

/** One class room of the signed-in user (or of one of their wards). */
data class ClassRoom(
    val id: String = "",
    val name: String = "",
    val wardId: String? = null,
    val badge: Int = 0,
)

interface ClassesApi {
    /**
     * Retrofit leaves out a null query value, so a null ward id asks without ward_id.
     */
    @GET("classes")
    suspend fun classes(@Query("ward_id") wardId: String?): List<ClassRoom>
}

/** The class rooms, by ward where the account is a guardian's. */
@Singleton
class ClassesRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(ClassesApi::class.java)

    private val classesByWard = mutableMapOf<String?, List<ClassRoom>>()
    val wardId = MutableStateFlow<String?>(null)
    val classes = MutableStateFlow<List<ClassRoom>>(emptyList())
    val selectedClass = MutableStateFlow<ClassRoom?>(null)

    /** A user (or ward) without any class is a Failure. */
    fun fetchClasses(wardId: String?): Flow<ApiResult<List<ClassRoom>>> = flow {
        emit(ApiResult.Loading(true))
        val answer = try {
            api.classes(wardId)
        } catch (e: Exception) {
            // A thrown call ends the flow with code 0 after Loading, and nothing is cached.
            emit(ApiResult.Failure(e.message, 0))
            return@flow
        }
        if (answer.isEmpty()) {
            emit(ApiResult.Failure(null, 404))
        } else {
            classesByWard[wardId] = answer
            // An answer for a ward that is no longer current is cached but not shown.
            if (wardId == this@ClassesRepository.wardId.value) {
                classes.value = answer
                // The rooms open on a class: the first one, until another is chosen.
                if (selectedClass.value !in answer) selectedClass.value = answer.first()
            }
            emit(ApiResult.SubmissionSuccess(answer))
        }
    }

    /** Shows the classes of that ward. */
    fun updateWardId(id: String?) {
        wardId.value = id
        classes.value = classesByWard[id].orEmpty()
        // Picks the first cached room, or null when that ward was never fetched.
        selectedClass.value = classes.value.firstOrNull()
    }

    fun selectClass(classRoom: ClassRoom) {
        selectedClass.value = classRoom
    }
}
