/*
 * Adapts a plain lambda to observing Event LiveData.
 */
package base

import androidx.lifecycle.Observer
import app.util.Event

/** Observes [Event]s and hands each content on once to [onEvent]. */
class ObserverWrapper<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, or one already handled, calls nothing; each content reaches onEvent at
        // most once.
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
