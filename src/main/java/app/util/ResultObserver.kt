package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

/**
 * Observes a result posted to [fragment]'s back stack entry under [key]: hands it to [callback]
 * once, then removes it, so that coming back to the screen does not show it again.
 */
class ResultObserver(
    private val callback: (String) -> Unit,
    private val fragment: Fragment,
    private val key: String,
) : Observer<String> {
    /**
     * A null value is skipped without calling back. Otherwise the result is delivered first and
     * then removed under its key from the current back stack entry.
     */
    override fun onChanged(value: String?) {
        value ?: return
        callback(value)
        NavHostFragment.findNavController(fragment).currentBackStackEntry?.savedStateHandle?.remove<String>(key)
    }
}
