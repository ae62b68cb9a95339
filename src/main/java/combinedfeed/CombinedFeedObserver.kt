/*
 * One observer class serves several LiveData streams of the combined feed screen, switching on the
 * mode fixed at construction. Each value is cast to what its mode expects and written into the
 * fragment's binding, adapter or view model, so those must be ready before the first value
 * arrives.
 */
package combinedfeed

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import api.ApiResult
import athletics.AthleticsDetails
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import feed.FeedItem

/**
 * The combined feed's observers, by [mode]: 0 the section (its title), 1 the paged rows, 2 the
 * result of a read (empty text, refresh spinner, the linked item), 3 back to the top.
 */
class CombinedFeedObserver(private val fragment: CombinedFeedFragment, private val mode: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (mode) {
            // A value of another type throws ClassCastException; only mode 1's generic list cast
            // is unchecked.
            0 -> binding.toolbar.title = (value as AthleticsDetails).title
            1 -> fragment.adapter.submitList(value as PagedList<FeedItem>)
            2 -> {
                // Loading leaves the spinner and the list as they are; any other result ends the
                // refresh.
                if (value is ApiResult.Loading) return
                binding.refreshView.isRefreshing = false
                val list = fragment.adapter.currentList
                // A null or empty list hides the list and shows the empty text.
                val empty = list == null || list.isEmpty()
                binding.feedList.visibility = if (empty) View.GONE else View.VISIBLE
                binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
                val selectedId = fragment.viewModel.livestreamEvent.value?.selectedId
                // For example, a selected id found at index 3 scrolls smoothly to 3; no selection
                // or no match gives -1 and no scroll.
                val position = list?.indexOfFirst { it.id == selectedId } ?: -1
                if (selectedId != null && position >= 0) {
                    binding.feedList.smoothScrollToPosition(position)
                }
            }
            else -> binding.feedList.scrollToPosition(0)
        }
    }
}
