/*
 * Shows the attachments chosen for a submission, one delete-row binding per holder, each bound to
 * the shared SubmitAssignmentViewModel. The diff treats rows with the same URL and id as one
 * attachment and redraws them when any field differs.
 */
package app.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments1.Attachment2
import app.databinding.BaseDeleteAttachmentBinding
import app.ui.listeners.DelegatingClickListener

/** The attachments about to be turned in; a tap on a row selects it (to remove it). */
class AttachmentAdapter(val viewModel: SubmitAssignmentViewModel) :
    ListAdapter<Attachment2, AttachmentAdapter.AttachmentViewHolder>(DIFF) {

    class AttachmentViewHolder(val binding: BaseDeleteAttachmentBinding, val viewModel: SubmitAssignmentViewModel) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = BaseDeleteAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.setViewModel(viewModel)
        return AttachmentViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.binding.setItem(getItem(position))
        // The delete button asks before the attachment is dropped.
        holder.binding.bDeleteAttachment.setOnClickListener(DelegatingClickListener(holder, getItem(position)))
        // The layout reads the row's index from the binding, and the index is set again on every
        // bind.
        holder.binding.setPosition(position)
        // Runs the bindings now rather than on the next frame, so a reused row never shows its
        // previous attachment.
        holder.binding.executePendingBindings()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Attachment2>() {
            // Example: two links with the same URL and id count as one row even when their titles
            // differ; areContentsTheSame then sees the change and rebinds the row.
            override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2) = oldItem.url == newItem.url && oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2) = oldItem == newItem
        }
    }
}
