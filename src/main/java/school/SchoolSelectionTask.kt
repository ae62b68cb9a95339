/*
 * Wraps one tap on a school's check box as a suspend function over a coroutine scope. Invoking it
 * passes the tapped school to the view model's subscription toggle.
 */
package school

import app.schools.SchoolViewModel
import athletics.AthleticsHeader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A tap on a school's check box: follows the school or stops following it. */
class SchoolSelectionTask(
    private val viewModel: SchoolViewModel,
    private val school: AthleticsHeader?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null school makes the tap do nothing.
        school?.let { viewModel.toggleSubscription(it) }
    }
}
