/*
 * Declares the Retrofit calls for the documents tree: both are suspend functions returning one
 * FolderEntity, and both send the organization id as a query parameter, which FolderRepository
 * fills in.
 */
package app.folders

import app.folders.model.FolderEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The school's documents on its server: a folder (0 is the root) with what it holds, and search. */
interface DocumentsApi {
    @GET("documents/folders/{id}")
    suspend fun folder(@Path("id") id: Long, @Query("organization_id") organizationId: Long): FolderEntity

    /** The folders and files whose names hold the query, as one folder. */
    @GET("documents/search")
    suspend fun search(@Query("query") query: String, @Query("organization_id") organizationId: Long): FolderEntity
}
