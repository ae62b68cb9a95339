/*
 * A view model base that turns NavDirections into one-shot navigation events. It posts them on a
 * LiveData that an observing screen reads.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

/** The view model base: what it dispatches, the screen that observes it navigates to. */
abstract class ActionDispatcher : ViewModel() {
    @JvmField
    val navigationEvents = MutableLiveData<Event<NavigationEvents>>()

    fun dispatch(directions: NavDirections) {
        // Each dispatch wraps the directions in a new Event, so the observer acts on it once.
        // setValue must be called on the main thread.
        navigationEvents.value = Event(NavigationEvents.DirectionsNavigation(directions))
    }

    /**
     * navigate and navigateTo behave exactly like dispatch.
     */
    fun navigate(directions: NavDirections) = dispatch(directions)

    fun navigateTo(directions: NavDirections) = dispatch(directions)
}

sealed class NavigationEvents {
    class DirectionsNavigation(@JvmField val directions: NavDirections) : NavigationEvents()

    object BackNavigation : NavigationEvents()
}
