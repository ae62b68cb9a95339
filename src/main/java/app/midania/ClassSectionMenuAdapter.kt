/*
 * Lists tab items for a class section menu, and diffs updates by id and then by equality. Holders
 * are made through the form adapter's item hook, and each binding gets the adapter's view model
 * once, at inflation. Binding a position only swaps the item.
 */
package app.midania

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.classes.binding.ItemBindingBase
import forms.BaseFormAdapter
import forms.BaseFormViewHolder
import app.tabs.TabItem

class ClassSectionMenuAdapter(
    private val viewModel : ClassSectionMenuViewModel
) : BaseFormAdapter<TabItem>(diffCallback) {
    
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // A null item leaves the holder's previous item in place.
        getItem(pos)?.let {
            (viewHolder as ClassSectionMenuViewHolder).binding.item = it
        }
    }
    
    override fun onCreateItemViewHolder(group: ViewGroup, viewType: Int): BaseFormViewHolder {
        val binding = ItemBindingBase.inflate(
            LayoutInflater.from(group.context),
            group,
            false
        ).apply { this.viewModel = this@ClassSectionMenuAdapter.viewModel }
        
        return ClassSectionMenuViewHolder(binding)
    }
    
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TabItem>() {
            override fun areContentsTheSame(oldItem: TabItem, newItem: TabItem) = oldItem == newItem
            // The same id means the same row, and equal contents skip rebinding.
            override fun areItemsTheSame(oldItem: TabItem, newItem: TabItem) = oldItem.id == newItem.id
        }
    }
}
