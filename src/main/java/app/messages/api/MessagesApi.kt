/*
 * Declares the messaging endpoints as suspend calls for Retrofit, along with the shapes of what
 * they send and receive. Because every data-class parameter has a default, each of those classes
 * also gets a no-argument constructor.
 */
package app.messages.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import threads.PageDto
import threads.ThreadDto
import threads.ThreadParticipantDto

/** A message as the server sends it. */
data class ThreadMessageDto(
    val id: String = "",
    val threadId: String = "",
    val sentAt: String = "",
    val subject: String = "",
    val body: String = "",
    val sender: ThreadParticipantDto = ThreadParticipantDto(),
    val attachments: List<AttachmentDto> = emptyList(),
    val assignmentId: String? = null,
    val read: Boolean = false,
)

/** A file of a message or a thread. */
data class AttachmentDto(
    val id: String = "",
    val name: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val url: String = "",
    val thumbnailUrl: String = "",
    val messageId: String = "",
    val sentAt: String = "",
)

/**
 * Sent as the body of createThread.
 */
data class NewThreadBody(val participants: List<String>, val title: String)

/**
 * Body of send; files are given in the same shape in which the server returns them.
 */
data class NewMessageBody(val body: String, val attachments: List<AttachmentDto>)

/** The school's messaging service: conversations, their messages, members and files. */
interface MessagesApi {
    /**
     * The caller numbers the pages; a null search is left out of the query entirely.
     */
    @GET("messages/threads")
    suspend fun threads(@Query("page") page: Int, @Query("size") size: Int, @Query("search") search: String?): PageDto<ThreadDto>

    @GET("messages/threads/{id}")
    suspend fun thread(@Path("id") id: String): ThreadDto

    /**
     * Unlike the other calls, this returns Response, so a non-success status comes back for the
     * caller to check; the other calls throw HttpException on such a status.
     */
    @GET("messages/threads/find")
    suspend fun findThread(@Query("participants") participantIds: String): Response<ThreadDto>

    @POST("messages/threads")
    suspend fun createThread(@Body body: NewThreadBody): ThreadDto

    /**
     * Messages of one thread, paged by page and size like the threads.
     */
    @GET("messages/threads/{id}/messages")
    suspend fun messages(@Path("id") threadId: String, @Query("page") page: Int, @Query("size") size: Int): PageDto<ThreadMessageDto>

    @POST("messages/threads/{id}/messages")
    suspend fun send(@Path("id") threadId: String, @Body body: NewMessageBody): ThreadMessageDto

    /**
     * The answer is taken as an untyped map of the JSON object.
     */
    @POST("messages/messages/{id}/read")
    suspend fun markRead(@Path("id") messageId: String): Map<String, Any?>

    @GET("messages/threads/{id}/members")
    suspend fun members(@Path("id") threadId: String): List<ThreadParticipantDto>

    @GET("messages/threads/{id}/attachments")
    suspend fun attachments(@Path("id") threadId: String, @Query("page") page: Int, @Query("size") size: Int): PageDto<AttachmentDto>

    /**
     * As with threads, a null search is left out of the request.
     */
    @GET("messages/recipients")
    suspend fun recipients(@Query("search") search: String?): List<ThreadParticipantDto>
}
