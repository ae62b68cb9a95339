/*
 * The list adapter for the selection dialog, built on BaseFormAdapter. Every binding gets the
 * SelectionViewModel, through which the rows read the selection. Items with id 0 are drawn as
 * section headers and all other items as selectable rows. For selectable rows, showRadioButtons in
 * the view model chooses the radio-button layout or the plain item layout when the holder is
 * created. Binding only hands the IdName to the holder's layout.
 */
package app.selection

import androidx.recyclerview.widget.DiffUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.forms.BaseFormAdapter
import app.forms.BaseFormViewHolder
import app.selection.databinding.SelectionDialogListHeaderBinding
import app.selection.databinding.SelectionDialogListItemBinding
import app.selection.databinding.SelectionDialogRadioListItemBinding
import app.util.isTrue
import com.branelor.core_ui.models.IdName
import com.branelor.wolfpoint.R

class SelectionListAdapter(
    private val viewModel: SelectionViewModel
) : BaseFormAdapter<IdName, BaseFormViewHolder>(DIFF_CALLBACK) {

    /**
     * Example: an item with id 0 returns the header layout id, and an item with id 7 returns the
     * item layout id. Layout ids serve as view types, so onCreateFormViewHolder can switch on
     * them.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).id == 0L) {
            R.layout.selection_dialog_list_header
        } else {
            R.layout.selection_dialog_list_item
        }
    }

    override fun onCreateFormViewHolder(
        group: ViewGroup,
        viewType: Int
    ): BaseFormViewHolder = when (viewType) {
        R.layout.selection_dialog_list_item -> {
            // Radio rows and plain rows share one view type, so showRadioButtons is read only when
            // a holder is created, and holders built earlier keep their layout.
            if (viewModel.showRadioButtons.value.isTrue) {
                val inflater = LayoutInflater.from(group.context)
                RadioListItemViewHolder(DataBindingUtil.inflate<SelectionDialogRadioListItemBinding>(inflater, R.layout.selection_dialog_radio_list_item, group, false).also {
                    it.viewModel = viewModel
                })
            } else {
                val inflater = LayoutInflater.from(group.context)
                ListItemViewHolder(DataBindingUtil.inflate<SelectionDialogListItemBinding>(inflater, R.layout.selection_dialog_list_item, group, false).also {
                    it.viewModel = viewModel
                })
            }
        }
        R.layout.selection_dialog_list_header -> {
            val inflater = LayoutInflater.from(group.context)
            ListHeaderViewHolder(DataBindingUtil.inflate<SelectionDialogListHeaderBinding>(inflater, R.layout.selection_dialog_list_header, group, false).also {
                it.viewModel = viewModel
            })
        }
        else -> throw IllegalStateException()
    }

    override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
        when (holder) {
            is ListItemViewHolder -> holder.binding.item = getItem(position)
            is RadioListItemViewHolder -> holder.binding.item = getItem(position)
            is ListHeaderViewHolder -> holder.binding.item = getItem(position)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IdName>() {
            override fun areContentsTheSame(old: IdName, new: IdName): Boolean = old == new
            override fun areItemsTheSame(old: IdName, new: IdName): Boolean = old.id == new.id
        }
    }
}
