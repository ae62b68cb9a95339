package resetpassword

import api.ApiResult

/** The reset-password service's answer. */
data class ResetPasswordResponse(
    val message: String? = null,
)

/** The data the result carries, if any. */
fun <T> ApiResult<T>.value(): T? = data
