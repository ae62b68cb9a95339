/*
 * Runs the next action as a suspend function: it passes the fragment's first visible card position
 * to the form view model, which scrolls one card further and stops at the last question.
 */
package app.multipleselection

import android.view.View
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The next button: scrolls to the card after the current one. */
class ButtonClickCoroutine(
    private val view: View,
    private val fragment: FormV2DetailsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.next(fragment.getFirstVisiblePosition())
    }
}
