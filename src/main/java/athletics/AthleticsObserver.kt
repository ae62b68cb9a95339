/*
 * One observer class serves all of the athletics screen's LiveData. The type index decides what to
 * do with the untyped value: feed the list adapter, show or hide views, toast an error, scroll to
 * the top, or navigate. The fragment's binding and adapter are read anew on every change.
 */
package athletics

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagedList
import api.ApiResult
import app.athletics.scores.AthleticScore
import app.util.Event
import com.branelor.media.athletics.ui.AthleticsFragment

/**
 * One observer for the athletics screen's LiveData; [type] is the index the screen gives each
 * one: 0 scores, 1 load state, 2 error, 3 empty, 4 section, 5 teams, 6 navigation, 7 refreshing.
 */
class AthleticsObserver(private val fragment: AthleticsFragment, private val type: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (type) {
            // A null list clears the adapter.
            0 -> fragment.adapter.submitList(value as PagedList<AthleticScore>?)
            // This can only turn the spinner off. It stays on only while it is already on and the
            // state is Loading, so Loading never starts it.
            1 -> binding.swipeRefreshLayout.isRefreshing = value is ApiResult.Loading && binding.swipeRefreshLayout.isRefreshing
            // A null or empty message shows nothing.
            2 -> (value as String?)?.takeIf { it.isNotEmpty() }?.let {
                Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
            }
            3 -> {
                // Null counts as not empty, so the list stays visible.
                val empty = value == true
                binding.emptyText.visibility = if (empty) android.view.View.VISIBLE else android.view.View.GONE
                binding.rvAthletics.visibility = if (empty) android.view.View.GONE else android.view.View.VISIBLE
            }
            // Any new section value scrolls back to the top; the value itself is ignored.
            4 -> binding.rvAthletics.scrollToPosition(0)
            5 -> if ((value as List<*>?)?.isEmpty() == true) binding.extendedFab.hide() else binding.extendedFab.show()
            // Each event is navigated at most once, so getting the same value again does not
            // repeat the navigation.
            6 -> (value as Event<NavDirections>?)?.getContentIfNotHandled()?.let {
                NavHostFragment.findNavController(fragment).navigate(it)
            }
            else -> binding.swipeRefreshLayout.isRefreshing = value == true
        }
    }
}
