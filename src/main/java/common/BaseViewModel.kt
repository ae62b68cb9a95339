/*
 * Base for view models that publish one-off events through LiveData.
 */
package common

import androidx.lifecycle.MutableLiveData
import app.util.ActionDispatcher
import app.util.Event

/**
 * A view model that its screen's rows and buttons talk to through events (e.g. a tap on a
 * message's assignment link); the screen observes [events] and acts on each one once.
 */
abstract class BaseViewModel : ActionDispatcher() {
    val events = MutableLiveData<Event<Any>>()

    open fun sendEvent(event: Any) {
        // setValue must run on the main thread, and an inactive observer sees only the latest
        // event.
        events.value = Event(event)
    }
}
