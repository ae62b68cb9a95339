/*
 * Holds the filters dialog's checked id and turns done and dismiss taps into one-off events for
 * the observer.
 */
package app.filters.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Event

/** The filters dialog: the filter checked, and the done and dismiss events. */
class FiltersViewModel : ViewModel() {
    /** The id of the filter checked, 0 for none. */
    var selectedId: Long = 0

    /** The filter chosen when done is tapped (0 for none). */
    val onDone = MutableLiveData<Event<Long>>()

    /** The dialog closes without a choice. */
    val onDismissEvent = MutableLiveData<Event<Unit>>()

    fun done() {
        // Takes selectedId at the moment of the tap and wraps it in a new Event, so each tap is
        // delivered.
        onDone.value = Event(selectedId)
    }

    fun dismiss() {
        onDismissEvent.value = Event(Unit)
    }
}
