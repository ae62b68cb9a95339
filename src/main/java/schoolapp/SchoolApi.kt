/*
 * Declares the JSON shapes and the Retrofit suspend calls of the school server. Retrofit builds
 * the interface at run time. Gson maps each DTO field by its property name, or by @SerializedName
 * where the server uses a snake_case name. Every DTO field has a default, so each data class also
 * gets a no-argument constructor. The repository turns these calls into cached flows.
 */
package schoolapp

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** A school (organisation) as the server lists it; [subscribed] marks the user's own schools. */
data class SchoolDto(
    val id: Long = 0,
    val name: String? = null,
    val alias: String? = null,
    val subscribed: Boolean = false,
)

/** One section of a school: its title, the alias of its icon and its kind. */
data class SectionDto(
    val id: Long = 0,
    val title: String? = null,
    val icon: String? = null,
    val type: String? = null,
)

/** An entry of a settings list (a language, a push group); [group] is its header, if any. */
data class OptionDto(
    val id: Long = 0,
    val title: String? = null,
    val group: String? = null,
)

/** The user's settings; a PUT sends only the fields it changes. */
data class SettingsDto(
    @SerializedName("language_id") val languageId: Long? = null,
    @SerializedName("default_organization_id") val defaultOrganizationId: Long? = null,
    @SerializedName("my_organization_ids") val myOrganizationIds: List<Long>? = null,
    @SerializedName("push_group_ids") val pushGroupIds: List<Long>? = null,
)

/**
 * A profile as the profiles call lists it; avatar_url and student_id map from their snake_case
 * JSON names.
 */
data class ProfileDto(
    val id: Long = 0,
    val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("student_id") val studentId: Long = 0,
    val role: String? = null,
)

/**
 * Body of the subscription PUT: true joins the school, false leaves it.
 */
data class SubscriptionBody(val subscribed: Boolean)

/**
 * Body of the device registration; phoneUuid travels as phone_uuid.
 */
data class DeviceBody(@SerializedName("phone_uuid") val phoneUuid: String, val sku: String)

/**
 * Body carrying the device's new push token.
 */
data class TokenBody(val token: String)

/** The school server's calls for the schools, their sections, the settings and the device. */
interface SchoolApi {
    @GET("organizations")
    suspend fun organizations(): List<SchoolDto>

    /**
     * Changes one school's subscription and answers with the school as it now stands, which the
     * repository puts into its list.
     */
    @PUT("organizations/{id}/subscription")
    suspend fun subscribe(@Path("id") id: Long, @Body body: SubscriptionBody): SchoolDto

    @GET("organizations/{id}/sections")
    suspend fun sections(@Path("id") organizationId: Long): List<SectionDto>

    @GET("settings")
    suspend fun settings(): SettingsDto

    @PUT("settings")
    suspend fun updateSettings(@Body body: SettingsDto): SettingsDto

    @GET("languages")
    suspend fun languages(): List<OptionDto>

    @GET("push-groups")
    suspend fun pushGroups(@Query("organization_id") organizationId: Long?): List<OptionDto>

    @GET("profiles")
    suspend fun profiles(): List<ProfileDto>

    /**
     * The server echoes the device body back; the repository drops it.
     */
    @POST("devices")
    suspend fun registerDevice(@Body body: DeviceBody): DeviceBody

    @PUT("devices/fcm-token")
    suspend fun updateFcmToken(@Body body: TokenBody): TokenBody

    /**
     * The answer body is taken as a loose map, and the repository ignores it.
     */
    @POST("notifications/{id}/read")
    suspend fun markAsRead(@Path("id") notificationId: Long): Map<String, Any?>
}
