/*
 * A view model that a data binding can observe as a whole and that can also dispatch navigation.
 * Bindings register their callbacks, and notifyPropertyChanged fans a change out to all of them.
 */
package app.util

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * A view model that a binding can watch as a whole (the binding registers with it through
 * updateRegistration), and that dispatches navigation.
 */
abstract class BaseViewModel : ActionDispatcher(), Observable {
    /**
     * Keeps the binding callbacks registered on this instance.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Tells the bindings that property [fieldId] (a BR id, 0 for all) changed. */
    fun notifyPropertyChanged(fieldId: Int) {
        // This instance is passed as the sender. The null argument carries no extra data to the
        // callbacks.
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
