/*
 * Observers that ignore every value. Attaching one only keeps a LiveData active, which for a
 * flow-backed LiveData keeps the flow collected.
 */
package app.settings

import androidx.lifecycle.Observer

/** Keeps a list the settings read on a tap loaded while the screen shows; the screen shows nothing of it. */
object SettingsNoOpObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}

/** The same for the push groups, whose list is read when their row is tapped. */
object SettingsToggleObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}
