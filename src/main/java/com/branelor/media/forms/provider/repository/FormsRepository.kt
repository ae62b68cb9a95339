/*
 * Turns FormsApi calls into ApiResult values. Loading a form yields Success and sending answers
 * yields SubmissionSuccess. Any exception becomes Failure, carrying the HTTP code for server
 * errors and 0 otherwise. Before "/answers" is appended, trimEnd drops trailing slashes, so both
 * .../form/ and .../form become .../form/answers.
 */
package com.branelor.media.forms.provider.repository

import api.ApiResult
import com.branelor.media.forms.provider.repository.api.FormsApi
import com.google.gson.JsonElement
import models.FormSection
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject

/** Reads a section's form from the school's server and sends its answers there. */
class FormsRepository @Inject constructor(retrofit: Retrofit) {
    private val api: FormsApi = retrofit.create(FormsApi::class.java)

    suspend fun loadForm(url: String): ApiResult<FormSection> = request { ApiResult.Success(api.form(url)) }

    /** Sends the answers by field key to the form's address plus "/answers". */
    suspend fun submit(url: String, answers: Map<String, String>): ApiResult<JsonElement> =
        request { ApiResult.SubmissionSuccess(api.submit(url.trimEnd('/') + "/answers", answers)) }

    /**
     * Inline, so the block can call the suspend api functions from inside its suspend callers.
     */
    private inline fun <T> request(block: () -> ApiResult<T>): ApiResult<T> = try {
        block()
    } catch (e: HttpException) {
        // e.message() is the HTTP status message, for example "Not Found" with code 404.
        ApiResult.Failure(e.message(), e.code())
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }
}
