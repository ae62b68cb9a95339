/*
 * Shows image attachment previews in a RecyclerView and passes taps on a preview or on its delete
 * button to the AttachmentActionListener. Each holder is inflated from the image list-item layout.
 * On every bind the image view is laid out at a fixed height, the attachment is set on the data
 * binding, and new click listeners are installed that capture that attachment.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.BaseAttachmentPreviewBinding
import app.attachments1.Attachment2 as Attachment
import app.util.dpToPx
import com.branelor.wolfpoint.R

class ImageAttachmentAdapter(
    private val listener: AttachmentActionListener
) : ListAdapter<Attachment, ImageAttachmentAdapter.ImageAttachmentViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ImageAttachmentViewHolder(
            DataBindingUtil.inflate(inflater, R.layout.image_attachment_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageAttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        // Lays the preview out at the fixed item height before binding
        holder.binding.imageView.layout(0, 0, 0, itemHeight)
        holder.binding.attachment = attachment
        holder.binding.imageView.setOnClickListener {
            listener.onAttachmentClick(attachment)
        }
        holder.binding.deleteButton.setOnClickListener {
            listener.onDeleteAttachmentClick(attachment)
        }
    }

    inner class ImageAttachmentViewHolder(
        val binding: BaseAttachmentPreviewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Computed once, on first use of the companion, by converting 122 dp to pixels with
         * dpToPx.
         */
        private val itemHeight = 122.dpToPx()
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            override fun areContentsTheSame(old: Attachment, new: Attachment): Boolean = old == new

            // Unlike the document adapter, rows here are matched by name. Two attachments with the
            // same name count as the same item, and a renamed attachment counts as removed and
            // then added.
            override fun areItemsTheSame(old: Attachment, new: Attachment): Boolean =
                old.name == new.name
        }
    }
}
