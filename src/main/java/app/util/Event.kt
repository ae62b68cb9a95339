/*
 * Wraps a value so that it is delivered only once, even when LiveData redelivers it to a new
 * observer.
 */
package app.util

import androidx.lifecycle.Observer

/** A value that is handled once, such as a navigation or a message. */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Returns the content on the first call and null on every later call. A null content also
     * gives null on the first call.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun consume(): T? = getContentIfNotHandled()
}

/** Observes [Event]s and hands on each content once. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event is ignored. When several observers share one Event, only the first receives
        // its content.
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
