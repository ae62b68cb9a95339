/*
 * Lists a thread's attachments, each with a download button. All rows use one holder class,
 * AttachmentViewHolder, which carries the binding and the AttachmentActionListener. bindAttachment
 * does the full bind: model, button init and click listeners. Integer payloads sent through
 * notifyItemChanged only switch the download button's state. notifyAttachmentByUrl finds a row by
 * URL and posts a reset payload.
 */
package app.thread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.attachments.AttachmentActionListener
import base.BaseFormViewHolder
import base.BaseListAdapter
import app.ui.listeners.DelegatingClickListener
import app.messagethread.AttachmentListItemBinding
import app.attachments1.Attachment2 as Attachment

class AttachmentListAdapter(
    private val listener: AttachmentActionListener
) : BaseListAdapter<Attachment, BaseFormViewHolder>(ITEM_CALLBACK) {

    class AttachmentViewHolder(
        val binding: AttachmentListItemBinding,
        @JvmField val listener: AttachmentActionListener
    ) :
        BaseFormViewHolder(binding) {
        companion object {
            const val defaultIndex = 0
        }
    }

    companion object {
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            // Attachments are matched by id, and their contents are compared with equals.
            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AttachmentViewHolder.
        bindAttachment(holder as AttachmentViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: BaseFormViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = with(holder as AttachmentViewHolder) {
        // With payloads, the button changes in place: 1 marks success and 2 resets it, and other
        // values do nothing. With no payloads, the row is bound in full.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload: Any ->
                when (payload) {
                    // download finished
                    1 -> {
                        binding.attachmentDownloadButton.setSuccess(true)
                    }
                    2 -> {
                        binding.attachmentDownloadButton.reset()
                    }
                }
            }
        } else {
            bindAttachment(this, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AttachmentListItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return AttachmentViewHolder(binding, listener)
    }

    /**
     * Posts payload 2 for the first attachment whose url matches, so only that row's button is
     * reset. If two attachments share a URL, only the first one is affected.
     */
    fun notifyAttachmentByUrl(url: String) {
        val itemIndex = currentList?.indexOfFirst { it.url == url }
        itemIndex?.let { index ->
            notifyItemChanged(index, 2)
        }
    }

    fun bindAttachment(holder: AttachmentViewHolder, position: Int) {
        getItem(position)?.let { attachmentParams ->
            holder.binding.model = attachmentParams
            // init() runs on every full bind, so a recycled holder does not keep the previous
            // attachment's button state.
            holder.binding.attachmentDownloadButton.init()
            with(holder) {
                // Both listeners receive the holder, which carries the listener, together with
                // this row's attachment.
                binding.root.setOnClickListener(
                    DelegatingClickListener(
                        this,
                        attachmentParams
                    )
                )
                binding.attachmentDownloadButton.setInitLoadingClick(
                    InitLoadingClickListener(
                        this,
                        attachmentParams
                    )
                )
            }
        }
    }
}
