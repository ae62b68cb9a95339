/*
 * Feeds a notifications-screen LiveData value into its views, with the type fixed at construction
 * choosing which view, so each stream needs its own instance with the matching type.
 */
package app.notifications

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import api.ApiResult
import com.branelor.media.notifications.ui.NotificationsFragment
import model.TitledText

/** One observer for the notifications screen: 0 the list, 1 the load state, 2 the empty flag. */
class NotificationsObserver(private val fragment: NotificationsFragment, private val type: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (type) {
            0 -> fragment.adapter.submitList(value as PagedList<TitledText>?)
            // Only a Loading result shows the spinner; success, failure or null hides it.
            1 -> binding.mboundView2.isRefreshing = value is ApiResult.Loading
            else -> binding.emptyText.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}
