/*
 * Declares Retrofit suspend calls that are all scoped by organization_id. Paged calls take page
 * and size and return Page, whose next field gives the page to ask for after this one. Retrofit
 * leaves out query parameters whose value is null, so optional filters are passed as null to mean
 * no filter.
 */
package com.branelor.media.data

import app.athletics.scores.AthleticScore
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import athletics.AthleticsItem
import com.branelor.media.staff.ui.model.StaffMemberUI
import model.TitledText
import models.DiningInfo
import models.DiningItem
import retrofit2.http.GET
import retrofit2.http.Query

/** The school's server as the athletics, dining, staff, notifications and pages screens ask it. */
interface MediaApi {
    /** The selected school and its section of the given kind. */
    @GET("media/section")
    suspend fun section(@Query("organization_id") organizationId: Long, @Query("type") type: String): MediaSection

    /**
     * teams is a comma-joined id list and date a single day; either may be null to mean no filter.
     */
    @GET("athletics/scores")
    suspend fun scores(
        @Query("organization_id") organizationId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("teams") teams: String?,
        @Query("date") date: String?,
    ): Page<AthleticScore>

    /** The days (yyyy-MM-dd) of [month] (yyyy-MM) with games. */
    @GET("athletics/dates")
    suspend fun scoreDates(@Query("organization_id") organizationId: Long, @Query("month") month: String): List<String>

    @GET("athletics/teams")
    suspend fun teams(@Query("organization_id") organizationId: Long): List<AthleticsItem>

    /**
     * filter is one id, or null for all items.
     */
    @GET("dining/items")
    suspend fun diningItems(
        @Query("organization_id") organizationId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("filter") filter: Long?,
    ): Page<DiningItem>

    /**
     * The reply is a DiningStatement, not a DiningInfo; its info property builds one from text.
     */
    @GET("dining/info")
    suspend fun diningInfo(@Query("organization_id") organizationId: Long): DiningStatement

    /**
     * query is free text, and MediaRepository sends null for blank input.
     */
    @GET("staff")
    suspend fun staff(
        @Query("organization_id") organizationId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("filter") filter: Long?,
        @Query("query") query: String?,
    ): Page<StaffMemberUI>

    @GET("notifications")
    suspend fun notifications(@Query("organization_id") organizationId: Long): List<TitledText>

    @GET("pages")
    suspend fun pages(@Query("organization_id") organizationId: Long): List<app.webview.model.WebTab>
}

/** A school and one of its sections. */
data class MediaSection(
    @JvmField val header: AthleticsHeader? = null,
    @JvmField val details: AthleticsDetails? = null,
)

/** One page of a paged list, and the number of the next page (null at the end). */
data class Page<T>(
    @JvmField val items: List<T>? = null,
    @JvmField val next: Int? = null,
)

/** The dining section's statement: the button text and the page it opens. */
data class DiningStatement(
    @JvmField val text: String? = null,
    @JvmField val url: String? = null,
    @JvmField val title: String? = null,
) {
    /**
     * Built anew on every read from text alone, so url and title are not carried into it.
     */
    val info: DiningInfo get() = DiningInfo(text)
}
