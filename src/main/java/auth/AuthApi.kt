/*
 * Retrofit interface for the sign-in service. Each POST sends a plain string map as its body, and
 * TokenResponse's field names follow the server's keys.
 */
package auth

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The school's sign-in service: the signed-in user, the remember-me token and password reset. */
interface AuthApi {
    @GET("auth/user_info")
    suspend fun userInfo(): UserInfo

    /**
     * Trades a refresh token for a new JWT, possibly along with a new refresh token.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body body: Map<String, String>): TokenResponse

    @POST("auth/remember")
    suspend fun remember(@Body body: Map<String, String>): TokenResponse

    @POST("auth/reset_password")
    suspend fun resetPassword(@Body body: Map<String, String>): resetpassword.ResetPasswordResponse

    /**
     * The answer is kept as a loose map, and AuthRepository does not read it.
     */
    @POST("auth/device")
    suspend fun registerDevice(@Body body: Map<String, String>): Map<String, Any?>
}

/** A new JWT and the refresh token that can ask for the next one. */
data class TokenResponse(
    val token: String? = null,
    val refresh_token: String? = null,
)
