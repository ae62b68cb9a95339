/*
 * Lists ClassMenuItem rows through ClassMenuItemBindingBase, with the view model set once per
 * inflated binding and the item swapped on each bind. DiffUtil matches rows by id and compares
 * their contents with equals. Holders are created here as ClassMenuItemViewHolder and returned as
 * BaseFormViewHolder.
 */
package app.zendavio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClassMenuItemBindingBase
import app.forms.BaseFormAdapter
import app.forms.BaseFormViewHolder

class ZendaVioAdapter(
    private val viewModel: ZendaVioViewModel
) : BaseFormAdapter<ClassMenuItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val zendaVioItem = getItem(position)
        // The cast holds because onCreateViewHolder creates every holder.
        val binding = (holder as ClassMenuItemViewHolder).binding

        // A null item leaves the row showing its previous ClassMenuItem.
        zendaVioItem?.let {
            binding.classMenuItem = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder {
        val binding = ClassMenuItemBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).also { it.viewModel = viewModel }

        return ClassMenuItemViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassMenuItem>() {
            override fun areItemsTheSame(
                oldItem: ClassMenuItem,
                newItem: ClassMenuItem
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: ClassMenuItem,
                newItem: ClassMenuItem
            ) = oldItem == newItem
        }
    }
}
