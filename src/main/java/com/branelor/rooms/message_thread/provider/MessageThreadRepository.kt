/*
 * Talks to the messaging service for a thread and keeps messages written on the device until they
 * are posted. Reads go through MessagesApi and come back either as raw pages or wrapped by call
 * into ApiResult; findThread, createThread and fetch wrap them in flows that emit Loading first.
 * Written messages live in pending, and every access locks on that map, which also covers
 * inFlight. write adds a message, send posts and removes it, retry and update change its status,
 * and drop forgets it. Each such change emits the thread id on changes so screens reload.
 */
package com.branelor.rooms.message_thread.provider

import android.content.ContentResolver
import android.net.Uri
import api.ApiResult
import app.attachments1.Attachment2
import app.messages.api.AttachmentDto
import app.messages.api.MessagesApi
import app.messages.api.NewMessageBody
import app.messages.api.NewThreadBody
import app.messages.api.ThreadMessageDto
import app.messages.request.ThreadRequest
import app.recipients.AssignmentItemUI
import app.recipients.RecipientUI
import com.branelor.attachments.provider.domain.Attachment
import files.AttachmentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.withContext
import messagethread.ThreadMapper
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import threads.PageDto
import threads.ThreadDto
import threads.ThreadParticipantDto
import java.io.File
import java.net.URI
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** The bytes of a file the server keeps. */
interface FilesApi {
    /**
     * Streaming stops Retrofit from reading the whole body into memory, so download can copy it as
     * it arrives; the Url parameter takes the address in place of a fixed path.
     */
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}

/**
 * A thread's side of the messaging service: finding or creating a thread, its messages (with the
 * ones still on their way, which [MessageThreadRepository.send] posts one by one from the
 * worker), members, files and recipients.
 */
@Singleton
class MessageThreadRepository @Inject constructor(retrofit: Retrofit, private val uploads: AttachmentsRepository) {

    /**
     * Both services use the given Retrofit's base address and client.
     */
    private val api = retrofit.create(MessagesApi::class.java)
    private val files = retrofit.create(FilesApi::class.java)

    /** Messages written here and not on the server yet, by their local id, in the order written. */
    private val pending = LinkedHashMap<String, AssignmentItemUI>()
    /**
     * Ids whose send is running now. It is read and changed only while holding the pending lock,
     * so two runs for one id never post it twice.
     */
    private val inFlight = HashSet<String>()

    /**
     * There is no replay, so an id emitted while nobody collects is lost; the spare buffer lets
     * tryEmit succeed without suspending for up to 16 ids while collectors lag.
     */
    private val _changes = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** The id of each thread whose messages changed here (a message written, sent, failed or dropped). */
    val changes: SharedFlow<String> get() = _changes

    /** The thread with exactly these other participants; none gives Failure code [NO_THREAD]. */
    fun findThread(participantIds: List<String>): Flow<ApiResult<ThreadDto>> = flow {
        emit(ApiResult.Loading(true))
        emit(
            try {
                // The participant ids go as one comma-separated value; for example, ids a and b
                // are sent as "a,b".
                val answer = api.findThread(participantIds.joinToString(","))
                val thread = answer.body()
                when {
                    // A success without a body falls through to the last branch as a Failure with
                    // its own code, for example 200.
                    answer.isSuccessful && thread != null -> ApiResult.SubmissionSuccess(thread)
                    // A 404 means the service has no such thread, and NO_THREAD lets callers tell
                    // that apart from other failures.
                    answer.code() == 404 -> ApiResult.Failure(answer.message(), NO_THREAD)
                    else -> ApiResult.Failure(answer.message(), answer.code())
                }
            } catch (e: Exception) {
                // Network and parsing errors carry code 0, as they do in call.
                ApiResult.Failure(e.message, 0)
            }
        )
    }

    fun createThread(participantIds: List<String>, title: String): Flow<ApiResult<ThreadDto>> = flow {
        emit(ApiResult.Loading(true))
        // Errors come back through call: an HTTP error keeps its code and anything else gets 0.
        emit(call { api.createThread(NewThreadBody(participantIds, title)) })
    }

    suspend fun thread(id: String): ApiResult<ThreadDto> = call { api.thread(id) }

    /** The thread [request] asks for, read when collected. */
    fun fetch(request: ThreadRequest): Flow<ApiResult<ThreadDto>> = flow {
        emit(ApiResult.Loading(true))
        // The read waits until the flow is collected and is made again on every collection.
        emit(thread(request.threadId))
    }

    /**
     * Unlike the calls wrapped in ApiResult, this one throws on failure, and MessagesSource
     * catches it.
     */
    suspend fun messages(threadId: String, page: Int, size: Int): PageDto<ThreadMessageDto> =
        api.messages(threadId, page, size)

    suspend fun markRead(messageId: String): ApiResult<Any> = call { api.markRead(messageId) }

    suspend fun members(threadId: String): ApiResult<List<ThreadParticipantDto>> = call { api.members(threadId) }

    suspend fun attachments(threadId: String, page: Int, size: Int): PageDto<AttachmentDto> =
        api.attachments(threadId, page, size)

    suspend fun recipients(search: String?): ApiResult<List<ThreadParticipantDto>> = call { api.recipients(search) }

    /** Keeps a new message of [threadId] as sending (status 1); the worker posts it by the id returned. */
    fun write(threadId: String, sender: RecipientUI, text: String, attachments: List<Attachment2>, sentAt: String): String {
        // The local- prefix plus a random UUID keeps each id unique; the worker later passes this
        // id to send, and the screen passes it to retry or drop.
        val id = "local-" + UUID.randomUUID()
        // The map itself is the lock, shared with send, update, drop and pendingOf, which may run
        // on other threads.
        synchronized(pending) {
            pending[id] = AssignmentItemUI(
                id = id, date = sentAt, body = text, sender = sender, attachments = attachments,
                status = STATUS_SENDING, threadId = threadId,
            )
        }
        // An emit happens on every change to pending, so the current thread's paged list reloads
        // and shows the new bubble.
        _changes.tryEmit(threadId)
        return id
    }

    /** The messages of [threadId] not on the server yet. */
    fun pendingOf(threadId: String): List<AssignmentItemUI> =
        synchronized(pending) { pending.values.filter { it.threadId == threadId } }

    /** Marks a failed message as sending again; the worker is queued with its id. */
    fun retry(messageId: String): Boolean = update(messageId, STATUS_SENDING)

    /** Forgets a message that failed to send. */
    fun drop(messageId: String) {
        // The result is null when the id is not pending (already sent or dropped), and then no
        // change is announced.
        val message = synchronized(pending) { pending.remove(messageId) } ?: return
        _changes.tryEmit(message.threadId)
    }

    /**
     * Posts the message kept under [messageId]. True once the server has it (or when it is no
     * longer waiting, e.g. posted by an earlier run); false marks it failed (status 2).
     */
    suspend fun send(messageId: String): Boolean {
        // The message is chosen under the lock. A missing one (sent by an earlier run or dropped),
        // one not marked sending (failed and not retried), or one whose send is already running
        // returns true without posting. inFlight.add claims the id in the same step.
        val message = synchronized(pending) {
            val found = pending[messageId]
            if (found == null || found.status != STATUS_SENDING || !inFlight.add(messageId)) null else found
        } ?: return true
        return try {
            // The files are uploaded first, one after another; a failed upload throws and lands in
            // the catch just like a failed post.
            api.send(
                message.threadId,
                NewMessageBody(message.body, message.attachments.map { uploaded(it) }.map {
                    AttachmentDto(id = it.id, name = it.name, fileName = it.fileName, mimeType = it.mime_type, url = it.url, thumbnailUrl = it.thumbnailUrl)
                })
            )
            // The message is removed only after the server has accepted it, and the reload started
            // by changes then shows the server's copy in its place.
            synchronized(pending) { pending.remove(messageId) }
            _changes.tryEmit(message.threadId)
            true
        } catch (e: Exception) {
            // The message stays in pending and shows as failed until it is retried or dropped.
            update(messageId, STATUS_FAILED)
            false
        } finally {
            // This runs on every path, so a later retry of the same id can claim it again.
            synchronized(pending) { inFlight.remove(messageId) }
        }
    }

    /** Writes the file at [url] into [target] (a document the user picked). */
    suspend fun download(url: String, resolver: ContentResolver, target: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            val body = files.download(url)
            // openOutputStream gives null when the target can't be opened, so the copy is skipped
            // and the result is false. Otherwise the copied byte count is non-null and the result
            // is true. Both streams are closed by use.
            resolver.openOutputStream(target)?.use { out -> body.byteStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            false
        }
    }

    /** A file of the device is uploaded as the assignment sheet does (a place asked for, then its bytes PUT there). */
    private suspend fun uploaded(file: Attachment2): Attachment2 {
        // Only copies on the device are uploaded, meaning file: urls such as the picker's cache
        // copies; a file already on the server is sent as it is.
        if (!file.url.startsWith("file:")) return file
        // Each step takes the last value its flow emits. Null data there throws, and send turns
        // that into a failed message.
        val place = uploads.requestUpload(file.fileName).last().data ?: error("no upload for ${file.fileName}")
        uploads.upload(place.presigned_url, File(URI(file.url)), file.fileName).last().data ?: error("${file.fileName} not uploaded")
        // The returned attachment points at the server copy described by the upload's place.
        val sent = ThreadMapper().toAttachmentModel(Attachment(place.id, place.url, place.public_url, place.mime_type, place.fileName))
        // A file that had a thumbnail (the picker gives one to images) takes the uploaded url as
        // its thumbnail, and one without keeps none.
        return if (file.thumbnailUrl.isEmpty()) sent else sent.copy(thumbnailUrl = sent.url)
    }

    private fun update(messageId: String, status: Int): Boolean {
        val message = synchronized(pending) {
            // The entry is replaced by a copy carrying the new status. The result is null when the
            // id is not pending, which gives false and announces nothing; retry relies on that
            // false.
            pending[messageId]?.copy(status = status)?.also { pending[messageId] = it }
        } ?: return false
        _changes.tryEmit(message.threadId)
        return true
    }

    private suspend fun <T> call(block: suspend () -> T): ApiResult<T> = try {
        ApiResult.SubmissionSuccess(block())
    } catch (e: HttpException) {
        // HttpException keeps the HTTP status as the failure code, and anything else, such as no
        // network, gets 0.
        ApiResult.Failure(e.message(), e.code())
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }

    /**
     * These are stateless mappers from service objects to screen models, so view models call them
     * without a repository instance.
     */
    companion object {
        /** The failure code of a search for a thread that does not exist yet. */
        const val NO_THREAD = 5
        /**
         * Only messages kept here carry these statuses. send posts only those in STATUS_SENDING,
         * and the thread screen offers a retry only for STATUS_FAILED.
         */
        const val STATUS_SENDING = 1
        const val STATUS_FAILED = 2

        /** A person as the thread screens show them. */
        fun toRecipient(person: ThreadParticipantDto) = RecipientUI(
            id = person.id,
            firstName = person.firstName,
            lastName = person.lastName,
            avatarUrl = person.avatarUrl,
            email = person.email,
            role = ThreadMapper.roleRes(person.role),
        )

        /** A message as the bubbles show it. */
        fun toMessage(message: ThreadMessageDto) = AssignmentItemUI(
            id = message.id,
            date = message.sentAt,
            title = message.subject,
            body = message.body,
            sender = toRecipient(message.sender),
            attachments = message.attachments.map { toAttachment(it) },
            assignmentId = message.assignmentId,
            threadId = message.threadId,
        )

        /** A file of a message or thread as the app keeps it. */
        fun toAttachment(file: AttachmentDto) = Attachment2(
            id = file.id,
            name = file.name.ifBlank { file.fileName },
            url = file.url,
            mime_type = file.mimeType,
            fileName = file.fileName,
            thumbnailUrl = file.thumbnailUrl,
        )
    }
}
