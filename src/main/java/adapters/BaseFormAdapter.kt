/*
 * A ListAdapter base whose subclasses create their holders in onCreateItemViewHolder;
 * onCreateViewHolder only forwards to it, and list diffing uses the callback passed in.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list of rows whose holders are made by [onCreateItemViewHolder]. */
abstract class BaseFormAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateItemViewHolder(parent, viewType)
}
