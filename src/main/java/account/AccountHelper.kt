/*
 * Keeps the signed-in account's state in two singletons. AccountHelper reads the profile list from
 * the server through the repository's api and writes it into the store's profile entries.
 * AccountStore.reset clears the token and every profile field. AccountSyncBlock is a suspend block
 * whose only step is sync, so a coroutine launch can take it as its body.
 */
package account

import app.profile.ProfileSummary
import app.store.ProfileSummaryStore
import kotlinx.coroutines.CoroutineScope
import network.AuthTokenStore
import profile.ProfileData
import schoolapp.SchoolApplicationRepository
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in account: its token and its profiles, kept in step with the server. */
@Singleton
class AccountHelper @Inject constructor(
    private val repository: SchoolApplicationRepository,
    @JvmField val store: AccountStore,
) {
    /** Reads the account's profiles from the server into the profile store. */
    suspend fun sync() {
        // Any thrown failure, like a null answer, returns early and leaves the stored entries as
        // they were instead of clearing them.
        val answer = runCatching { repository.api.profiles() }.getOrNull() ?: return
        // Each server profile becomes a summary; a null name becomes an empty string, and the
        // other fields pass through unchanged.
        store.profiles.entries.value = answer.map {
            ProfileSummary(it.name.orEmpty(), it.avatarUrl, it.id, it.studentId, it.role)
        }
    }
}

/** What the app keeps of the signed-in account; [reset] forgets it. */
@Singleton
class AccountStore @Inject constructor(
    private val tokens: AuthTokenStore,
    val profiles: ProfileSummaryStore,
) {
    fun reset() {
        tokens.token = null
        profiles.profile.value = ProfileData()
        profiles.entries.value = emptyList()
        profiles.summary.value = ProfileSummary()
    }
}

/** The account sync that the main screen starts after a sign-in. */
class AccountSyncBlock(
    private val accountHelper: AccountHelper,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        accountHelper.sync()
    }
}
