/*
 * Shows a paged list of FormV2Item rows through FormsV2ListItemBinding. Each binding receives the
 * shared view model once, when it is inflated, and onBindViewHolder only swaps the item. DiffUtil
 * treats rows with equal ids as the same row, and uses equals to decide whether that row needs
 * rebinding.
 */
package app.sytalix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.forms.databinding.FormsV2ListItemBinding

class FormsV2ListAdapter(
    private val viewModel: FormsV2ListViewModel
) : PagedListAdapter<FormV2Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val formV2Item = getItem(position)
        // The cast holds because onCreateViewHolder creates every holder.
        val binding = (holder as FormV2ViewHolder).binding

        // getItem gives null for a position that is not loaded yet; the row then keeps the item it
        // last showed.
        formV2Item?.let { binding.formV2 = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FormsV2ListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .also { it.viewModel = viewModel }
        return FormV2ViewHolder(binding)
    }

    class FormV2ViewHolder(val binding: FormsV2ListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * When the ids match but equals fails, the row is treated as changed instead of removed
         * and re-added.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FormV2Item>() {
            override fun areItemsTheSame(
                oldItem: FormV2Item,
                newItem: FormV2Item
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: FormV2Item,
                newItem: FormV2Item
            ) = oldItem == newItem
        }
    }
}
