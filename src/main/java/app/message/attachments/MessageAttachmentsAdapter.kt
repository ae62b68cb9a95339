/*
 * Shows a message's attachments in a RecyclerView. Image attachments get a thumbnail row and every
 * other type gets a downloadable-document row. ListAdapter diffs the list with ITEM_CALLBACK.
 * getItemViewType returns a layout ID, and onCreateViewHolder maps that ID to one of the two
 * holder classes. A full bind sets the binding model and attaches AttachmentClickListener
 * instances built from this adapter and the attachment. Partial binds carry integer payloads that
 * change only the document download button's state; resetProgressByUrl and markDownloadedByUrl
 * find the row by URL and post those payloads.
 */
package app.message.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentActionListener
import com.branelor.wolfpoint.R
import app.util.dpToPx
import app.messagethread.BaseAttachmentIconBinding
import app.messagethread.BaseDownloadAttachmentBinding
import app.attachments1.Attachment2 as Attachment
import app.attachments1.AttachmentType

class MessageAttachmentsAdapter(
    private val side: Side,
    val listener: AttachmentActionListener
) : ListAdapter<Attachment, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    enum class Side {
        START, END
    }

    inner class ImageAttachmentViewHolder(
        val binding: BaseAttachmentIconBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    inner class DocumentAttachmentViewHolder(
        val binding: BaseDownloadAttachmentBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Layout resource IDs serve as the view types, so they are distinct ints that
     * onCreateViewHolder can branch on. IMAGE selects the thumbnail layout and every other
     * AttachmentType selects the document layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            AttachmentType.IMAGE -> R.layout.message_image_attachment_list_item
            else -> R.layout.message_document_attachment_list_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.message_image_attachment_list_item -> {
                val binding: BaseAttachmentIconBinding = BaseAttachmentIconBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ImageAttachmentViewHolder(binding)
            }

            R.layout.message_document_attachment_list_item -> {
                val binding: BaseDownloadAttachmentBinding = BaseDownloadAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return DocumentAttachmentViewHolder(binding)
            }

            else -> {
                // Any unrecognised view type falls back to the image holder, so onCreateViewHolder
                // always returns a holder.
                val binding: BaseAttachmentIconBinding = BaseAttachmentIconBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ImageAttachmentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val attachment = getItem(position)
        when (holder) {
            is ImageAttachmentViewHolder -> {
                // Images sent from the end side are pinned to the parent's end edge
                if (side == Side.END) {
                    // The container's current constraints are cloned, the image's start anchor is
                    // cleared so only the end anchor positions it, and its end is tied to the
                    // parent's end. applyTo then writes the set back. Side is fixed when the
                    // adapter is built, so every image row in one adapter is aligned the same way.
                    val set = ConstraintSet()
                    set.clone(holder.binding.container)
                    set.clear(holder.binding.imageView.id, ConstraintSet.START)
                    set.connect(
                        holder.binding.imageView.id, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )
                    set.applyTo(holder.binding.container)
                }
                holder.binding.imageView.layout(0, 0, 0, thumbnailSize)
                holder.binding.model = attachment
                // Each listener wraps this adapter and the bound attachment with an int code. The
                // image tap passes 2, the document container passes 0 and the download button
                // passes 1.
                holder.binding.imageView.setOnClickListener(
                    AttachmentClickListener(
                        this,
                        attachment,
                        2
                    )
                )
            }
            is DocumentAttachmentViewHolder -> {
                holder.binding.model = attachment
                holder.binding.docAttachmentContainer.setOnClickListener(
                    AttachmentClickListener(
                        this,
                        attachment,
                        0
                    )
                )

                holder.binding.bDownloadAttachment.setOnClickListener(
                    AttachmentClickListener(
                        this,
                        attachment,
                        1
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // forEach returns Unit, so the elvis branch runs only when takeIf yields null, which
        // happens only for an empty payload list, and that case does a full rebind. Otherwise the
        // payloads are applied in order, and only document holders react; image holders ignore
        // them. For example, markDownloadedByUrl posts 1, so that row's button gets
        // setSuccess(true).
        payloads.takeIf { it.isNotEmpty() }?.forEach { payload ->
            when (payload) {
                // download finished
                (1) -> {
                    if (holder is DocumentAttachmentViewHolder) {
                        holder.binding.bDownloadAttachment.setSuccess(true)
                    }
                }
                (2) -> {
                    // Payload 2 comes from resetProgressByUrl and runs the button's init() again.
                    if (holder is DocumentAttachmentViewHolder) {
                        holder.binding.bDownloadAttachment.init()
                    }
                }

                (3) -> {
                    if (holder is DocumentAttachmentViewHolder) {
                        holder.binding.bDownloadAttachment.reset()
                    }
                }
            }
        } ?: onBindViewHolder(holder, position)
    }

    /**
     * Finds the first attachment whose url matches and posts payload 2, so only the download
     * button is re-initialised instead of the whole row. If two attachments share a URL, only the
     * first one is updated.
     */
    fun resetProgressByUrl(url: String) {
        val itemIndex = currentList.indexOfFirst { it.url == url }
        notifyItemChanged(itemIndex, 2)
    }

    /**
     * Uses the same first-match lookup as resetProgressByUrl but posts payload 1, so the matching
     * document row shows the finished state.
     */
    fun markDownloadedByUrl(url: String) {
        val itemIndex = currentList.indexOfFirst { it.url == url }
        notifyItemChanged(itemIndex, 1)
    }

    companion object {
        /**
         * Computed once when the companion object is initialised: 122 dp converted to pixels,
         * shared by every adapter instance.
         */
        val thumbnailSize = 122.dpToPx()
        /**
         * Rows keep their identity by id, so an attachment whose other fields change counts as an
         * update rather than a removal plus an insertion. Content sameness uses equals.
         */
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
                return oldItem == newItem
            }
        }
    }
}
