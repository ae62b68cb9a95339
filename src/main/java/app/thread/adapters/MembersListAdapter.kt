/*
 * Shows a list of RecipientUI entries in a RecyclerView, each row inflated from members_list_item
 * through data binding. New lists arrive through ListAdapter.submitList, and the shared
 * diffCallback decides which rows are added, moved, changed or left alone, so only affected rows
 * rebind.
 */
package app.thread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.BaseColoredLabelBinding
import app.recipients.RecipientUI
import com.branelor.wolfpoint.R

class MembersListAdapter : ListAdapter<RecipientUI, MembersListAdapter.MembersViewHolder>(diffCallback) {
    class MembersViewHolder(val binding: BaseColoredLabelBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Rows match by id, and contents compare with RecipientUI's equals. A recipient with the
         * same id but changed fields is redrawn in place rather than removed and reinserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<RecipientUI>() {
            override fun areItemsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ): Boolean {
                return oldItem == newItem
            }
        }

    }

    override fun onBindViewHolder(holder: MembersViewHolder,position: Int) {
        val item = getItem(position)
        // Only the binding variable is set here; the layout's own binding expressions render it.
        holder.binding.recipient = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembersViewHolder {
        return MembersViewHolder(
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.members_list_item,
                        parent, false,
                )
        )
    }

}
