/*
 * Shows attachments in a RecyclerView, replacing the whole list on each submitList call. Each
 * bound row gets the attachment for its position and a click listener built from the holder, the
 * list and that position.
 */
package app.attachments3

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import attachmentbinding.ExpandableAttachmentListItemBinding
import app.attachments1.Attachment2 as Attachment
import common.ItemCounts

import com.branelor.wolfpoint.R

class AttachmentListAdapter : RecyclerView.Adapter<AttachmentViewHolder>() {

    internal var attachments : List<Attachment> = emptyList()
    
    fun submitList(list: List<Attachment>) {
        attachments = list
        // No diffing is done, so every visible row is rebound after a swap.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = ItemCounts.forSize(attachments.size)
    
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        with(holder) {
            // Reading the list once means the bound item and the listener use the same list, even
            // if submitList swaps it later.
            val list = attachments
            val current = list[position]
            binding.attachment = current
            binding.root.setOnClickListener(AttachmentClickListener(this, list, position))
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ExpandableAttachmentListItemBinding.inflate(inflater, parent, false)
        return AttachmentViewHolder(binding)
    }
    
}
