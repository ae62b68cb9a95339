/*
 * Turns each documents request into a cold Flow of ApiResult: Loading first, then Success or
 * Failure. Both public calls go through call, and the organization id is read from preferences
 * inside the block. So it is the one selected when the flow is collected, and every collection
 * repeats the request.
 */
package app.folders

import api.ApiResult
import app.folders.model.FolderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preferences.PreferencesStore
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/** Reads the documents tree from the school's server. */
@Singleton
class FolderRepository @Inject constructor(retrofit: Retrofit, private val preferences: PreferencesStore) {
    private val api = retrofit.create(DocumentsApi::class.java)

    fun folder(id: Long): Flow<ApiResult<FolderEntity>> = call { api.folder(id, preferences.selectedOrganizationId) }

    fun search(query: String): Flow<ApiResult<FolderEntity>> = call { api.search(query, preferences.selectedOrganizationId) }

    private fun call(block: suspend () -> FolderEntity): Flow<ApiResult<FolderEntity>> = flow {
        emit(ApiResult.Loading(true))
        // HTTP errors keep the server's status code; any other exception reports code 0.
        val answer = try {
            block()
        } catch (e: HttpException) {
            emit(ApiResult.Failure(e.message(), e.code()))
            return@flow
        } catch (e: Exception) {
            emit(ApiResult.Failure(e.message, 0))
            return@flow
        }
        // Emitted outside the try, so an exception thrown by a collector while it handles Success
        // is not turned into a Failure.
        emit(ApiResult.Success(answer))
    }

    companion object {
        const val ROOT_FOLDER_ID = 0L
    }
}

/** One folder read: [flow] loads it when collected. */
class FolderQuery(repository: FolderRepository, folderId: Long) {
    @JvmField
    val flow: Flow<ApiResult<FolderEntity>> = repository.folder(folderId)
}
