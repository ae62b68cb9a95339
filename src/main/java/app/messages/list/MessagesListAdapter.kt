/*
 * Lists participant items in a RecyclerView with two row layouts, chosen by each item's level. A
 * level below 3 uses the ordinary row, and 3 or above uses the group row. The diff callback
 * matches rows by id and rebinds them only when id, name or status changes. Both holders are
 * inflated with data binding and share the adapter's MessagesViewModel. getItem is treated as
 * nullable: a null item gets the ordinary layout and is never bound.
 */
package app.messages.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.base.BaseFormViewHolder
import com.branelor.app.base.BaseListAdapter
import com.branelor.app.generated.bindings.MessagesListGroupItemBinding
import com.branelor.app.generated.bindings.ParticipantBinding
import com.branelor.app.messages.models.ParticipantItem
import com.branelor.wolfpoint.R

class MessagesListAdapter(private val viewModel: MessagesViewModel) :
    BaseListAdapter<ParticipantItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {

        /**
         * Changes to fields other than id, name and status do not rebind an existing row; the same
         * id with a new status makes areContentsTheSame false, so that row is rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ParticipantItem>() {

            override fun areItemsTheSame(
                oldItem: ParticipantItem,
                newItem: ParticipantItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ParticipantItem,
                newItem: ParticipantItem
            ): Boolean {

                return oldItem.id == newItem.id
                        && oldItem.name == newItem.name
                        && oldItem.status == newItem.status

            }

        }

    }

    /**
     * Layout IDs serve as view types: level 2 gives messages_list_item and level 3 gives
     * messages_list_group_item.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.let {
        if (it.level < 3) {
            R.layout.messages_list_item
        } else {
            R.layout.messages_list_group_item
        }
    }
        ?: R.layout.messages_list_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseFormViewHolder)
        // A null item skips binding, so the row keeps whatever it showed last; without
        // executePendingBindings, the new item appears on the next frame.
        getItem(position)?.let { item ->
            when(holder) {
                is MessageViewHolder -> holder.binding.apply { setItem(item) }
                is GroupMessageViewHolder -> holder.binding.apply { setItem(item) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseFormViewHolder = if (viewType == R.layout.messages_list_group_item) {
        GroupMessageViewHolder(
            DataBindingUtil.inflate<MessagesListGroupItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.messages_list_group_item,
                parent,
                false
            ).apply {
                viewModel = this@MessagesListAdapter.viewModel
            }
        )
    } else {
        MessageViewHolder(
            DataBindingUtil.inflate<ParticipantBinding>(
                LayoutInflater.from(parent.context),
                R.layout.messages_list_item,
                parent,
                false
            ).apply {
                viewModel = this@MessagesListAdapter.viewModel
            }
        )
    }

    /**
     * Each holder keeps its typed binding, so onBindViewHolder can call setItem without casting
     * the binding.
     */
    inner class GroupMessageViewHolder(val binding: MessagesListGroupItemBinding) :
        BaseFormViewHolder(binding)

    inner class MessageViewHolder(val binding: ParticipantBinding) :
        BaseFormViewHolder(binding)
}
