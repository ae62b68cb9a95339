package dining

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of paged rows that the server sends page by page. A new list is compared with the shown
 * one at once (not on a worker), so its rows are in place before the read's result, which the view
 * model posts after it, is handled.
 */
abstract class DiningAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(Runnable::run).build()
    )
