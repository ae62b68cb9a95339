/*
 * Opens the app-private "auth" preferences file once and exposes it together with the key names
 * AuthRepository reads and writes.
 */
package auth

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/** What the sign-in keeps on the device: remember me, the refresh token and the e-mail. */
@Singleton
class AuthPreferences @Inject constructor(application: Application) {
    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    companion object {
        const val NAME = "auth"
        const val REMEMBER_ME = "remember_me"
        const val REFRESH_TOKEN = "refresh_token"
        const val REMEMBERED_EMAIL = "remembered_email"
    }
}
