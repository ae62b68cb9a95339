/*
 * Fetches a guardian's wards and the user's class room identity from the server, keeping the
 * latest of each in StateFlows. Each fetch is a cold Flow that calls the server again every time
 * it is collected. It emits Loading first, then exactly one Failure or SubmissionSuccess. The
 * state flows change only on success.
 */
package rooms

import api.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.http.GET
import javax.inject.Inject
import javax.inject.Singleton

/** A guardian's ward. */
data class Ward(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
) {
    /**
     * Blank names drop out: ("Ana", "") gives "Ana", and two blank names give "".
     */
    val fullName get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}

/** The class rooms' view of the signed-in user: [urn] is `urn:branelor:global:sso:user:<id>`. */
data class RoomsInfo(
    val urn: String = "",
    val userId: String = "",
    val displayName: String = "",
)

/**
 * Retrofit paths, resolved against the base URL that the Retrofit instance was built with.
 */
interface RoomsInfoApi {
    @GET("rooms/wards")
    suspend fun wards(): List<Ward>

    @GET("rooms/info")
    suspend fun roomsInfo(): RoomsInfo
}

@Singleton
class RoomsInfoRepository @Inject constructor(retrofit: Retrofit) {
    /**
     * Retrofit builds the implementation once, when this singleton is created.
     */
    private val api = retrofit.create(RoomsInfoApi::class.java)

    val wards = MutableStateFlow<List<Ward>>(emptyList())
    val selectedWard = MutableStateFlow(Ward())
    val roomsInfo = MutableStateFlow(RoomsInfo())

    /** A guardian without wards is a Failure. The first ward is selected unless one already is. */
    fun fetchWards(): Flow<ApiResult<List<Ward>>> = flow {
        emit(ApiResult.Loading(true))
        val answer = try {
            api.wards()
        } catch (e: Exception) {
            // Any thrown exception becomes a Failure with its message and code 0, and the flow
            // ends there.
            emit(ApiResult.Failure(e.message, 0))
            return@flow
        }
        if (answer.isEmpty()) {
            // An empty list leaves both the wards and the selection as they were.
            emit(ApiResult.Failure(null, 404))
        } else {
            wards.value = answer
            // Compared by id, so a selection that comes back in the new list is kept; otherwise
            // the first ward is taken.
            if (answer.none { it.id == selectedWard.value.id }) selectedWard.value = answer.first()
            emit(ApiResult.SubmissionSuccess(answer))
        }
    }

    fun selectWard(ward: Ward) {
        // Takes any ward, including one that isn't in the list.
        selectedWard.value = ward
    }

    fun fetchRoomsInfo(): Flow<ApiResult<RoomsInfo>> = flow {
        emit(ApiResult.Loading(true))
        val answer = try {
            api.roomsInfo()
        } catch (e: Exception) {
            emit(ApiResult.Failure(e.message, 0))
            return@flow
        }
        // An answer with a blank urn counts as not found and doesn't replace the stored info.
        if (answer.urn.isBlank()) {
            emit(ApiResult.Failure(null, 404))
        } else {
            roomsInfo.value = answer
            emit(ApiResult.SubmissionSuccess(answer))
        }
    }
}
