/*
 * Holds the sign-in state as flows and drives sign-in, token refresh, remember-me and sign-out
 * against AuthApi. A saved JWT goes into AuthTokenStore, and its claims become userInfo. refresh
 * and login also write the refresh token and the remember-me flag. result starts and ends as
 * Error(0); login sets it to success, and clearLoginState resets everything. Device registration
 * runs in its own IO scope.
 */
package auth

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.AuthTokenStore
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The sign-in state. The JWT comes from the sign-in page's token cookie ([saveJwt]) or from a
 * remembered refresh token ([refresh]); it is kept in [AuthTokenStore], so every call to the
 * server carries it. [result] turns to SubmissionSuccess(true) when the setup is done.
 */
@Singleton
class AuthRepository @Inject constructor(
    val preferences: AuthPreferences,
    private val tokens: AuthTokenStore,
    retrofit: Retrofit,
) {
    private val api = retrofit.create(AuthApi::class.java)
    /**
     * SupervisorJob stops one failed launch from cancelling the others. The scope is never
     * cancelled here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Loading while a sign-in runs; signed out (Error 0) before and after. */
    val result = MutableStateFlow<ApiResult<Boolean>>(ApiResult.Error(0))
    /**
     * Starts empty, is replaced from the JWT's claims, and later from the server's record.
     */
    val userInfo = MutableStateFlow(UserInfo())
    val currentUser: StateFlow<UserInfo> get() = userInfo
    val userId = MutableStateFlow("")
    val urnSuffix = MutableStateFlow("")
    val isLoading = MutableStateFlow(false)
    private val isLogInByPass = MutableStateFlow(false)

    fun getAuthFlowState(): StateFlow<ApiResult<Boolean>> = result

    fun getIsLogInByPassStateFlow(): StateFlow<Boolean> = isLogInByPass

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /** Keeps the token for the calls that follow; the user's claims are read from it. */
    fun saveJwt(jwt: String) {
        // The token is stored before userInfo changes, so anything reacting to the new user
        // already has it.
        tokens.token = jwt
        // An unreadable token gives an empty UserInfo rather than an error.
        userInfo.value = UserInfo.fromJwt(jwt)
    }

    /** Signs in again with the remembered refresh token. */
    fun refresh(): Flow<ApiResult<Boolean>> = flow {
        emit(ApiResult.Loading(true))
        // When no refresh token is stored, an empty string is sent.
        val refreshToken = preferences.sharedPreferences.getString(AuthPreferences.REFRESH_TOKEN, "").orEmpty()
        val answer = try {
            api.refresh(mapOf("refresh_token" to refreshToken))
        } catch (e: Exception) {
            // Any failure is treated the same as an answer without a token.
            null
        }
        val token = answer?.token
        if (token.isNullOrBlank()) {
            // Every failure reports 401, whether the server refused or the network failed.
            emit(ApiResult.Failure(null, 401))
        } else {
            saveJwt(token)
            // A new refresh token replaces the stored one; without one, the old token stays.
            // Saving it also turns remember me on.
            answer.refresh_token?.let { saveRefreshToken(it) }
            // Success is only reported after the user info call. result is not changed here; login
            // sets it.
            refreshUserInfo()
            emit(ApiResult.SubmissionSuccess(true))
        }
    }

    /**
     * Replaces the JWT-based user with the server's record when the call succeeds.
     */
    suspend fun refreshUserInfo() {
        try {
            userInfo.value = api.userInfo()
        } catch (e: Exception) {
            // The claims read from the token stay.
        }
    }

    /**
     * Ends the setup. With remember me on (onSuccessfullSetup), the e-mail is kept and a refresh
     * token is asked for, so that the next start signs in by itself.
     */
    suspend fun login(onSuccessfullSetup: Boolean, email: String) {
        val prefs = preferences.sharedPreferences
        // A refresh token is requested when remember me is chosen now or was already stored.
        if (onSuccessfullSetup || prefs.getBoolean(AuthPreferences.REMEMBER_ME, false)) {
            // A blank email falls back to the stored one. If none is stored either, an empty email
            // is sent.
            val remembered = email.ifBlank { prefs.getString(AuthPreferences.REMEMBERED_EMAIL, "").orEmpty() }
            try {
                api.remember(mapOf("email" to remembered)).refresh_token?.let { saveRefreshToken(it) }
                // The email is stored only after the remember call has succeeded.
                prefs.edit().putString(AuthPreferences.REMEMBERED_EMAIL, remembered).apply()
            } catch (e: Exception) {
                // Signed in all the same; the next start asks again.
            }
        }
        // Set to success even when remembering failed.
        result.value = ApiResult.SubmissionSuccess(true)
    }

    suspend fun resetPassword(email: String): ApiResult<resetpassword.ResetPasswordResponse> = try {
        ApiResult.SubmissionSuccess(api.resetPassword(mapOf("email" to email)))
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }

    /** Signs out: the token and the refresh token are dropped. */
    fun clearLoginState() {
        tokens.token = null
        isLoading.value = false
        userInfo.value = UserInfo()
        result.value = ApiResult.Error(0)
        // Only the refresh token is removed; the remember-me flag and the remembered email stay
        // stored.
        preferences.sharedPreferences.edit().remove(AuthPreferences.REFRESH_TOKEN).apply()
    }

    /** A new push token of this device, sent for the signed-in account (or for the bypass one). */
    fun switchAccount(logInByPass: Boolean, fcmToken: String) {
        // Set before the call, so the flag changes even if registration fails.
        isLogInByPass.value = logInByPass
        scope.launch {
            try {
                // The flag is sent as the text "true" or "false" because the body is a string map.
                api.registerDevice(mapOf("fcm_token" to fcmToken, "bypass" to logInByPass.toString()))
            } catch (e: Exception) {
                // Sent again with the next token.
            }
        }
    }

    private fun saveRefreshToken(token: String) {
        // apply writes in the background; setting the token always turns remember me on too.
        preferences.sharedPreferences.edit()
            .putBoolean(AuthPreferences.REMEMBER_ME, true)
            .putString(AuthPreferences.REFRESH_TOKEN, token)
            .apply()
    }
}
