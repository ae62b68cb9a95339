/*
 * Holds the account's profile data, the list of profile summaries and the chosen summary as state
 * flows in one app-wide instance. current follows summary for LiveData observers. select replaces
 * the chosen summary, which the flow and current then both emit.
 */
package app.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.profile.ProfileSummary
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileData
import javax.inject.Inject
import javax.inject.Singleton

/** The account's profiles as the app holds them: the own profile, the list, and the chosen one. */
@Singleton
class ProfileSummaryStore @Inject constructor() {
    val profile = MutableStateFlow(ProfileData())
    val entries = MutableStateFlow<List<ProfileSummary>>(emptyList())
    val summary = MutableStateFlow(ProfileSummary())

    /** The chosen profile, for the bindings that follow it. */
    @JvmField
    val current: LiveData<ProfileSummary> = summary.asLiveData()

    fun select(profileSummary: ProfileSummary) {
        summary.value = profileSummary
    }
}
