/*
 * Wraps MediaApi so callers never pass the school. Each call reads the selected organization id
 * from preferences at call time, so a change of school applies to the next request. It also shapes
 * the filters, joining team ids and dropping blank queries.
 */
package com.branelor.media.data

import preferences.PreferencesStore
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/** Reads the athletics, dining, staff, notifications and pages data from the school's server. */
@Singleton
class MediaRepository @Inject constructor(retrofit: Retrofit, private val preferences: PreferencesStore) {
    /**
     * One proxy is built per repository instance, and the repository is a singleton.
     */
    private val api: MediaApi = retrofit.create(MediaApi::class.java)

    /** The selected school, which every call names. */
    private val organizationId get() = preferences.selectedOrganizationId

    /** The selected school and its section of [type]. */
    suspend fun section(type: section.DiningMode) = api.section(organizationId, type.name)

    /**
     * An empty team list becomes null, so the filter is left out; [3, 7] is sent as teams=3,7.
     */
    suspend fun scores(page: Int, size: Int, teamIds: List<Long>, date: String?) =
        api.scores(organizationId, page, size, teamIds.takeIf { it.isNotEmpty() }?.joinToString(","), date)

    suspend fun scoreDates(month: String) = api.scoreDates(organizationId, month)

    suspend fun teams() = api.teams(organizationId)

    suspend fun diningItems(page: Int, size: Int, filter: Long?) = api.diningItems(organizationId, page, size, filter)

    suspend fun diningStatement() = api.diningInfo(organizationId)

    /**
     * A blank or whitespace-only query becomes null and is left out of the request.
     */
    suspend fun staff(page: Int, size: Int, filter: Long?, query: String?) =
        api.staff(organizationId, page, size, filter, query?.takeIf { it.isNotBlank() })

    suspend fun notifications() = api.notifications(organizationId)

    suspend fun pages() = api.pages(organizationId)
}
