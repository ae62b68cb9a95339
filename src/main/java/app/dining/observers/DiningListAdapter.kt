/*
 * Shows DiningItem rows in a RecyclerView through data binding. Each view holder is inflated once
 * with the shared DiningViewModel and two text styles, then rebound to a new item as rows scroll.
 * Rows are diffed by diffCallback, which is handed to the DiningAdapter base, and attach and
 * detach events are passed on to EventViewHolder.
 */
package app.dining.observers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dining.databinding.ItemDiningBinding as DiningListItemBinding
import dining.DiningViewModel
import models.DiningItem
import com.branelor.wolfpoint.R

class DiningListAdapter(
    private val viewModel: DiningViewModel
) : DiningAdapter(diffCallback) {

    /**
     * Only the item changes from row to row. executePendingBindings applies it right away, so a
     * recycled row does not show its previous item for a frame.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as EventViewHolder) {
            binding.item = getItem(position)
            binding.executePendingBindings()
        }
    }

    /**
     * The view model and styles are set here rather than in onBindViewHolder because they are the
     * same for every row and stay on the binding when it is recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: DiningListItemBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.dining_list_item, parent, false
        )
        binding.viewModel = viewModel
        binding.titleStyle = R.style.TextAppearance_Branelor_H4
        binding.bodyStyle = R.style.TextAppearance_Branelor_Body1

        return EventViewHolder(binding)
    }

    /**
     * These casts rely on onCreateViewHolder, which only ever builds EventViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as EventViewHolder).onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as EventViewHolder).onDetached()
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DiningItem>() {
            override fun areItemsTheSame(oldItem: DiningItem, newItem: DiningItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: DiningItem, newItem: DiningItem): Boolean =
                oldItem.id == newItem.id
        }
    }
}
