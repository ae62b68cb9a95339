/*
 * Sends attachments in two steps: requestUpload asks the API for an upload and returns the
 * server's AttachmentResponse, then upload PUTs the file to a given URL. Both return cold flows
 * that emit Loading(true) and then one result, so each collect makes a fresh request. The
 * companion's mimeTypeOf supplies both the type declared to the server and the body's media type.
 * Construction also installs linkTitle as the shared LinkTitles source.
 */
package files

import api.ApiResult
import app.attachments2.AttachmentResponse
import assignments.AssignmentsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import links.LinkTitles
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit
import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Files sent to the school's server: an upload is asked for first (the server answers where the
 * bytes go), then the bytes are PUT there. Link titles are read here too.
 */
@Singleton
class AttachmentsRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(AssignmentsApi::class.java)

    init {
        // Every LinkTitles lookup now goes through this repository's API; this source is set only
        // once the singleton has been created.
        LinkTitles.source = { url -> linkTitle(url) }
    }

    suspend fun linkTitle(url: String): String = api.linkTitle(url).title

    fun requestUpload(fileName: String): Flow<ApiResult<AttachmentResponse>> = flow {
        emit(ApiResult.Loading(true))
        emit(
            try {
                ApiResult.SubmissionSuccess(
                    api.requestUpload(mapOf("fileName" to fileName, "mime_type" to mimeTypeOf(fileName)))
                )
            } catch (e: Exception) {
                ApiResult.Failure(e.message, 0)
            }
        )
    }

    /** PUTs the file's bytes to [url]; SubmissionSuccess once the server has them. */
    fun upload(url: String, file: File, name: String): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        emit(
            try {
                val answer = api.upload(url, RequestBody.create(MediaType.parse(mimeTypeOf(name)), file))
                // A reply outside 2xx becomes a Failure with its HTTP message and code; a thrown
                // error, such as a network error, gets code 0.
                if (answer.isSuccessful) ApiResult.SubmissionSuccess(Unit) else ApiResult.Failure(answer.message(), answer.code())
            } catch (e: Exception) {
                ApiResult.Failure(e.message, 0)
            }
        )
    }

    companion object {
        /**
         * Guesses from the file name's extension; an extension the table does not know, or none at
         * all, gives application/octet-stream.
         */
        fun mimeTypeOf(name: String): String =
            URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
    }
}
