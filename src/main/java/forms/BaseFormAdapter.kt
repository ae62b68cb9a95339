/*
 * ListAdapter base whose subclasses build rows as BaseFormViewHolder. Lists given to submitList
 * are compared with the diff callback, and onBindViewHolder is left for subclasses to write.
 */
package forms

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list of rows bound from items; the rows are made by [onCreateItemViewHolder]. */
abstract class BaseFormAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Every row must be a BaseFormViewHolder.
     */
    abstract fun onCreateItemViewHolder(group: ViewGroup, viewType: Int): BaseFormViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateItemViewHolder(parent, viewType)
}
