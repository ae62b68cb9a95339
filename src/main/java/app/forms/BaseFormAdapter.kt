/*
 * Leaves only row creation to subclasses; the diff callback goes straight to ListAdapter.
 */
package app.forms

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are made by [createItemViewHolder] (or, under its other name,
 * [onCreateFormViewHolder]); a subclass overrides one of them, or onCreateViewHolder itself.
 */
abstract class BaseFormAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    /**
     * Every row starts here and falls through createItemViewHolder to onCreateFormViewHolder,
     * unless a subclass override stops the chain earlier.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createItemViewHolder(parent, viewType)

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateFormViewHolder(parent, viewType)

    /**
     * Reached only when no override made the row: view type 3 fails with "No row for view type 3".
     */
    open fun onCreateFormViewHolder(parent: ViewGroup, viewType: Int): VH =
        throw IllegalStateException("No row for view type $viewType")
}
