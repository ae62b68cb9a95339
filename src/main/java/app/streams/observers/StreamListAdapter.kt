/*
 * Shows StreamPost rows, with the view model set as each row's handler and holding each post's
 * expanded or collapsed state. Binding sets the item, flushes pending bindings, then after layout
 * applies that state through showExpanded. The collapse button toggles the state in the view
 * model, while taps on the text, attachments or card flip only the views. Rows are matched by id
 * and redrawn when the posts differ.
 */
package app.streams.observers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import base.BaseFormViewHolder
import base.BaseListAdapter
import app.streams.databinding.StreamListItemBinding
import post.StreamPost

class StreamListAdapter(private val viewModel: StreamViewModel) :
    BaseListAdapter<StreamPost, StreamListAdapter.StreamViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // A null item leaves the row as it was.
        getItem(position)?.let {
            holder.binding.item = it
            // Flushed now so that showExpanded reads this item and its text rather than what the
            // recycled row last held.
            holder.binding.executePendingBindings()
            // Posted so that the row is laid out and its text's lines are counted.
            holder.itemView.post(holder::showExpanded)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StreamListItemBinding.inflate(inflater, parent, false)
        binding.handler = viewModel
        return StreamViewHolder(binding)
    }

    class StreamViewHolder(val binding: StreamListItemBinding) : BaseFormViewHolder(binding) {

        init {
            // Toggles the stored state first, then redraws the row from it.
            binding.bCollapse.setOnClickListener { binding.handler?.toggleExpanded(post); showExpanded() }
            binding.tvContent.setOnClickListener { refreshAttachmentsAndButtons() }
            binding.attachmentList.setOnClickListener { refreshAttachmentsAndButtons() }
            binding.cvPost.setOnClickListener { refreshAttachmentsAndButtons() }
            binding.tvHeadline.setOnClickListener { binding.handler?.openAssignment(post) }
        }

        // Toggles the attachments first, then the text; the button stays only while either can still change.
        fun refreshAttachmentsAndButtons() {
            ExpandableAttachmentList.toggleExpanded(binding.attachmentList, null, 0)
            binding.tvContent.toggle()
            binding.bCollapse.visibility = if (
                (binding.tvContent.isExpandable || binding.attachmentList.expandable) &&
                (binding.tvContent.isExpanded || binding.attachmentList.collapsible)
            ) View.VISIBLE else View.GONE
        }

        /** The post as the view model holds it: all its text and attachments once expanded; "More" only on a long post. */
        fun showExpanded() {
            val expanded = binding.handler?.isExpanded(post) == true
            val attachments = post.attachments.orEmpty()
            // Example: three attachments show only the first while collapsed and all three once
            // expanded; a single attachment is never resubmitted.
            if (attachments.size > 1) binding.attachmentList.adapter.submitList(if (expanded) attachments else attachments.subList(0, 1))
            if (binding.tvContent.isExpanded != expanded) binding.tvContent.toggle()
            binding.bCollapse.visibility = if (attachments.size > 1 || binding.tvContent.isExpandable) View.VISIBLE else View.GONE
        }

        /**
         * Throws until onBindViewHolder has set the item, so the click handlers rely on the row
         * being bound.
         */
        val post: StreamPost
            get() = binding.item!!
    }

    class StreamDiffCallback : DiffUtil.ItemCallback<StreamPost>() {
        /**
         * The same id means the same row, and equal contents skip the redraw.
         */
        override fun areItemsTheSame(oldItem: StreamPost, newItem: StreamPost): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: StreamPost, newItem: StreamPost): Boolean =
            oldItem == newItem
    }

    companion object {
        val DIFF_CALLBACK = StreamDiffCallback()
    }
}
