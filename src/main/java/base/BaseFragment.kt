/*
 * Fragment base that, once the view exists, follows the view model's navigation events: directions
 * navigate forward, and back navigates up.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import app.util.ActionDispatcher
import app.util.EventObserver
import app.util.NavigationEvents

/**
 * A screen bound to one layout ([layoutId]) whose view model, [getBaseViewModel], dispatches the
 * navigation that this screen then follows.
 */
abstract class BaseFragment<B : ViewDataBinding> : app.util.BaseFragment<B>() {

    /**
     * Null means this screen follows no navigation.
     */
    open fun getBaseViewModel(): ActionDispatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer goes away with the view.
        getBaseViewModel()?.navigationEvents?.observe(viewLifecycleOwner, EventObserver { event ->
            val controller = NavHostFragment.findNavController(this)
            when (event) {
                is NavigationEvents.DirectionsNavigation -> controller.navigate(event.directions)
                NavigationEvents.BackNavigation -> controller.navigateUp()
            }
        })
    }
}
