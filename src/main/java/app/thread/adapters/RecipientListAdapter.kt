/*
 * Shows a message thread's recipients, one bound row each, diffed by id and equals. Every row's
 * binding gets the same MessageThreadViewModel, and each bind swaps in the RecipientUI model.
 */
package app.thread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import app.messagethread.RecipientItemBaseBinding
import app.recipients.RecipientUI

class RecipientListAdapter(private val viewModel: MessageThreadViewModel) :
    ListAdapter<RecipientUI, RecipientListAdapter.RecipientViewHolder>(ITEM_CALLBACK) {

    class RecipientViewHolder(val binding: RecipientItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<RecipientUI>() {
            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: RecipientUI,
                newItem: RecipientUI
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RecipientItemBaseBinding.inflate(
            inflater,
            parent,
            false
        )
        // The view model is the same for every row, so it is set once when the holder is created;
        // a recycled holder keeps it. Only the model changes on each bind.
        binding.viewModel = viewModel
        return RecipientViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val item = getItem(position)
        // Setting the model is the whole bind, so the binding layout itself updates every view for
        // a new recipient.
        holder.binding.model = item
    }
}
