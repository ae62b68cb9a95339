/*
 * A single job list shared across the app through the singleton. Adding, cancelling and clearing
 * the jobs is left to its users.
 */
package badges

import kotlinx.coroutines.Job
import javax.inject.Inject
import javax.inject.Singleton

/** Holds the jobs that keep the menu badges up to date; the main screen clears them when it goes. */
@Singleton
class BadgesNotifier @Inject constructor() {
    val subscriptions = mutableListOf<Job>()
}
