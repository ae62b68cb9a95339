package app.network

import auth.AuthPreferences

/** A stored text, "" when there is none. */
fun getString(preferences: AuthPreferences, key: String): String =
    preferences.sharedPreferences.getString(key, "").orEmpty()
