package app.attachments3

import androidx.recyclerview.widget.RecyclerView
import attachmentbinding.ExpandableAttachmentListItemBinding

/** One attachment row of an expandable attachment list. */
class AttachmentViewHolder(val binding: ExpandableAttachmentListItemBinding) : RecyclerView.ViewHolder(binding.root)
