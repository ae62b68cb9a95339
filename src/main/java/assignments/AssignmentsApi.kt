/*
 * Retrofit interface for the assignment screens. It covers the paged assignment list, a single
 * assignment, turning a submission in, reading that submission's history and link titles. It also
 * makes a two-step file upload: requestUpload is called first, and the address it returns is then
 * passed to upload.
 */
package assignments

import app.attachments2.AttachmentResponse
import domain.AssignmentDto
import domain.AssignmentListDto
import domain.HistoryEntryDto
import domain.LinkTitleDto
import domain.PageDto
import domain.SubmissionDto
import domain.SubmissionRequest
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The school server's calls for assignments, submissions and attachments. */
interface AssignmentsApi {
    /** The signed-in student's assignments of a class with one status, a page at a time, with the total. */
    @GET("assignments")
    suspend fun assignments(
        @Query("class_id") classId: String?,
        @Query("status") status: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): PageDto<AssignmentListDto>

    /**
     * Fetches one assignment by its id. Because the return type is not wrapped in Response, a
     * non-2xx answer reaches the caller as a thrown exception.
     */
    @GET("assignments/{id}")
    suspend fun assignment(@Path("id") id: String): AssignmentDto

    /** Turns a submission in (again); the server keeps the earlier turn-ins as its history. */
    @PUT("submissions/{id}")
    suspend fun submit(@Path("id") submissionId: String, @Body request: SubmissionRequest): SubmissionDto

    /**
     * Keyed by the submission id, not the assignment id.
     */
    @GET("submissions/{id}/history")
    suspend fun history(@Path("id") submissionId: String): List<HistoryEntryDto>

    /** The title of the page at [url], which the server reads from the page's <title>. */
    @GET("links/title")
    suspend fun linkTitle(@Query("url") url: String): LinkTitleDto

    /** Asks for a place for a file: the answer holds the address to PUT its bytes to. */
    @POST("uploads")
    suspend fun requestUpload(@Body file: Map<String, String>): AttachmentResponse

    @PUT
    suspend fun upload(@Url presignedUrl: String, @Body bytes: RequestBody): Response<Unit>
}
