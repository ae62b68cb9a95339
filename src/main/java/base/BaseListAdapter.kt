/*
 * Paged list adapter base that routes row creation to onCreateItemViewHolder.
 */
package base

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter fed with paged lists; [getItem] is null for a row not loaded yet. Subclasses
 * build their rows in [onCreateItemViewHolder] or override onCreateViewHolder themselves.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, VH>(diffCallback) {

    /**
     * Widened to public so code outside the adapter can read an item, which may be null.
     */
    public override fun getItem(position: Int): T? = super.getItem(position)

    /**
     * Throws by default, so a subclass that overrides neither this nor onCreateViewHolder fails on
     * its first row.
     */
    open fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): VH =
        throw UnsupportedOperationException("${javaClass.simpleName} creates no rows")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateItemViewHolder(parent, viewType)
}
