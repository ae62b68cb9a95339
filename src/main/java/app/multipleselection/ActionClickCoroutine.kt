/*
 * Runs the finish action as a suspend function. It reads the fragment's first visible card
 * position and hands it to the form view model, which scrolls to the next unanswered required
 * question or sends the form.
 */
package app.multipleselection

import android.view.View
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The finish button: scrolls to the next required question left unanswered, or sends the form
 * once there is none.
 */
class ActionClickCoroutine(
    private val view: View,
    private val fragment: FormV2DetailsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.nextUnanswered(fragment.getFirstVisiblePosition())
    }
}
