/*
 * Retrofit calls that take a full address at call time through @Url instead of a fixed path. The
 * form is read with GET, and the answers are posted as the request body.
 */
package com.branelor.media.forms.provider.repository.api

import com.google.gson.JsonElement
import models.FormSection
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The school server's calls for a section's form; [url] is the section's form address. */
interface FormsApi {
    @GET
    suspend fun form(@Url url: String): FormSection

    @POST
    suspend fun submit(@Url url: String, @Body answers: Map<String, String>): JsonElement
}
