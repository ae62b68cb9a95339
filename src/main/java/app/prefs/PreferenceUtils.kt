/*
 * Object wrapper that forwards string lookups to app.network.getString, so callers can reach it
 * through PreferenceUtils.
 */
package app.prefs

import auth.AuthPreferences

object PreferenceUtils {
    /** A stored text, "" when there is none. */
    fun getString(preferences: AuthPreferences, key: String): String =
        app.network.getString(preferences, key)
}
