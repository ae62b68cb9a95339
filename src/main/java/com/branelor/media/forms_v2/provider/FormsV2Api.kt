/*
 * Declares the school server's forms endpoints as Retrofit suspend calls, plus the shapes their
 * JSON is read into or written from. A list request carries the organization, a page number, a
 * page size and an optional search text. The questions call returns every question of one form.
 * The answers call posts one body per form and returns the raw JSON reply.
 */
package com.branelor.media.forms_v2.provider

import app.sytalix.model.FormV2Item
import athletics.AthleticsHeader
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** One page of forms, with the header (the school) they belong to. */
data class FormsV2Page(
    val header: AthleticsHeader? = null,
    val items: List<FormV2Item> = emptyList(),
    val total: Int = 0,
)

/** One option of a question. */
data class QuestionOptionDto(val id: Long = 0, val label: String? = null)

/** One question of a form, as the server sends it. */
data class QuestionDto(
    val id: Long = 0,
    val type: String? = null,
    val label: String? = null,
    val required: Boolean = false,
    val maxLength: Int = 0,
    val options: List<QuestionOptionDto> = emptyList(),
    val min: Int = 0,
    val max: Int = 10,
)

/** The answers of one form, by question id. */
data class FormAnswersBody(val answers: Map<String, Any?>)

/** The school server's calls for the forms list and a form's questions. */
interface FormsV2Api {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null query asks for the
     * unfiltered list.
     */
    @GET("forms-v2")
    suspend fun forms(
        @Query("organization_id") organizationId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("query") query: String?,
    ): FormsV2Page

    @GET("forms-v2/{id}/questions")
    suspend fun questions(@Path("id") formId: Long): List<QuestionDto>

    @POST("forms-v2/{id}/answers")
    suspend fun submit(@Path("id") formId: Long, @Body body: FormAnswersBody): JsonElement
}
