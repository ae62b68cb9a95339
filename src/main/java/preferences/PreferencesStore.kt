/*
 * Wraps the app's private SharedPreferences file. The selected school is read and written through
 * a property whose setter commits with apply, so the write is visible in memory at once and
 * reaches disk in the background. clear wipes every key, after which the school reads as 0 again.
 */
package preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/** The app's stored flags and choices (onboarding seen, the selected school). */
@Singleton
class PreferencesStore @Inject constructor(application: Application) {
    /**
     * Public, so other code can read or edit keys besides the ones defined here.
     */
    @JvmField
    val sharedPreferences: SharedPreferences =
        application.getSharedPreferences("wolfpoint_preferences", Context.MODE_PRIVATE)

    /** The school whose sections are shown; 0 until one is chosen. */
    var selectedOrganizationId: Long
        get() = sharedPreferences.getLong(SELECTED_ORGANIZATION_ID, 0L)
        set(value) = sharedPreferences.edit().putLong(SELECTED_ORGANIZATION_ID, value).apply()

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        const val SELECTED_ORGANIZATION_ID = "selected_organization_id"
    }
}
