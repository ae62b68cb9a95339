/*
 * Two small state holders and a forwarder. One is a lifecycle observer that marks the foreground
 * between onStart and onStop, and the other is a registry listener that flags the destruction of
 * the main activity. The forwarding function broadcasts that event through ListenerRegistry.
 */
package com.branelor.app.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import events.ListenerRegistry

/** Follows whether the app is in the foreground. */
class AppLifecycleObserver : DefaultLifecycleObserver {
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}

/** The application's own listener in the registry. */
class BlackHatApplicationListener : ListenerRegistry.Listener {
    var mainActivityDestroyed = false
        private set

    override fun onMainActivityDestroyed() {
        // Nothing here resets it, so once it is set it stays true.
        mainActivityDestroyed = true
    }
}

/** Tells the registered listeners that the main screen is gone. */
fun onMainActivityDestroyed() {
    ListenerRegistry.instance.notifyMainActivityDestroyed()
}
