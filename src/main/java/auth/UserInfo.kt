/*
 * Account data read from a JWT payload or from the server, with role checks. isWard is true for
 * guardian accounts and isTeacher for staff.
 */
package auth

import android.util.Base64
import org.json.JSONObject

/** The signed-in account. Guardians (role "guardian") see their wards' classes. */
data class UserInfo(
    val id: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val role: String = "",
) {
    fun isWard() = role == ROLE_GUARDIAN

    fun isTeacher() = role == ROLE_STAFF

    companion object {
        const val ROLE_STAFF = "staff"
        const val ROLE_GUARDIAN = "guardian"

        /** The claims that the sign-in service puts in the JWT's payload. */
        fun fromJwt(jwt: String): UserInfo = try {
            // The payload is the middle dot-separated part, decoded as unpadded base64url. A token
            // without a second part throws and yields an empty UserInfo.
            val payload = jwt.split(".")[1]
            val claims = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
            // optString turns each missing claim into an empty string.
            UserInfo(
                id = claims.optString("sub"),
                email = claims.optString("email"),
                firstName = claims.optString("given_name"),
                lastName = claims.optString("family_name"),
                role = claims.optString("role"),
            )
        } catch (e: Exception) {
            UserInfo()
        }
    }
}
