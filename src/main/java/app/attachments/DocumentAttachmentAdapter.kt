/*
 * Displays document attachments in a RecyclerView, one data-bound row per attachment, and passes
 * taps on a row or on its delete button to the AttachmentActionListener given at construction.
 * ListAdapter diffs each submitted list in two steps: rows are matched by attachment id, and a
 * matched row is rebound when equals reports a change.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.BaseAttachmentDeleteBinding
import app.attachments1.Attachment2 as Attachment
import com.branelor.wolfpoint.R

class DocumentAttachmentAdapter(
    private val listener: AttachmentActionListener
) : ListAdapter<Attachment, DocumentAttachmentAdapter.DocumentAttachmentViewHolder>(
    DIFF_CALLBACK
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentAttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DocumentAttachmentViewHolder(
            DataBindingUtil.inflate(inflater, R.layout.document_attachment_list_item, parent, false)
        )
    }

    /**
     * Click listeners are replaced on every bind. Each one captures the attachment read at bind
     * time, so a recycled row reports the item it shows now.
     */
    override fun onBindViewHolder(holder: DocumentAttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.binding.attachment = attachment

        holder.binding.container.setOnClickListener {
            listener.onAttachmentClick(attachment)
        }
        holder.binding.deleteButton.setOnClickListener {
            listener.onDeleteAttachmentClick(attachment)
        }
    }

    inner class DocumentAttachmentViewHolder(
        val binding: BaseAttachmentDeleteBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            override fun areContentsTheSame(old: Attachment, new: Attachment): Boolean = old == new
            override fun areItemsTheSame(old: Attachment, new: Attachment): Boolean = old.id == new.id
        }
    }
}
