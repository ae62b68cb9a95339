/*
 * One shared instance holds the listeners; adding and notifying lock the same list.
 */
package events

/** The app-wide listeners that hear when the main screen goes away. */
class ListenerRegistry private constructor() {

    interface Listener {
        fun onMainActivityDestroyed()
    }

    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun notifyMainActivityDestroyed() {
        // Listeners run on a copy taken under the lock, so one of them may add listeners without
        // deadlock or concurrent modification.
        synchronized(listeners) { listeners.toList() }.forEach { it.onMainActivityDestroyed() }
    }

    companion object {
        @JvmStatic
        val instance = ListenerRegistry()
    }
}
