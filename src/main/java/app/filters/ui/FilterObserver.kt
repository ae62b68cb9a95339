/*
 * Observes the dialog's done and dismiss events and acts on each one once.
 */
package app.filters.ui

import androidx.lifecycle.Observer
import app.util.Event

/** Hands the chosen filter ([isDone]) or the dismissal on to the dialog's callbacks, then closes it. */
class FilterObserver(private val fragment: FiltersDialogFragment, private val isDone: Boolean) : Observer<Event<*>> {
    override fun onChanged(event: Event<*>?) {
        val content = event?.getContentIfNotHandled() ?: return
        // A done event whose content isn't a Long falls through to the dismiss callback.
        if (isDone && content is Long) {
            fragment.onFilterSelected?.invoke(content)
        } else {
            fragment.onDismiss?.invoke()
        }
        fragment.dismissAllowingStateLoss()
    }
}
