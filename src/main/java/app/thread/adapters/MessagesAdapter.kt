/*
 * Renders a message thread as a RecyclerView of AssignmentItemUI entries, using a received or sent
 * row depending on whether the sender is the view model's current user. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching binding and hands it the view model, and
 * onBindViewHolder fills the message, avatar and a nested attachments list. Each row holder owns a
 * MessageAttachmentsAdapter that the payload overload updates in place, so download state reaches
 * the attachments without rebinding the message.
 */
package app.thread.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.athletics.ui.FormClickHandler
import app.attachments.AttachmentActionListener
import base.BaseFormViewHolder
import base.BaseListAdapter
import attachments.AttachmentItemDecoration
import app.message.attachments.MessageAttachmentsAdapter
import app.messagethread.AssignmentItemBaseBinding
import app.messagethread.MessageItemBindingBase as SentMessageListItemBinding
import app.recipients.AssignmentItemUI
import app.ui.listeners.DelegatingClickListener
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.wolfpoint.R

class MessagesAdapter(
		@JvmField val viewModel: MessagesThreadViewModel,
		private val imageLoader: AttachmentActionListener
) : BaseListAdapter<AssignmentItemUI, BaseFormViewHolder>(diffCallback) {

	class ReceivedMessageViewHolder(
			@JvmField val binding: AssignmentItemBaseBinding,
			@JvmField val adapter: MessagesAdapter
	) : BaseFormViewHolder(binding) {

		/**
		 * Start-aligned attachments adapter, created once per holder and reused across binds,
		 * sharing the outer adapter's imageLoader.
		 */
		val attachmentAdapter =
			MessageAttachmentsAdapter(MessageAttachmentsAdapter.Side.START, adapter.imageLoader)

		init {
			// Set once at creation and kept through recycling, unlike sent rows, which get a new
			// FormClickHandler on every bind.
			binding.bubble.setOnClickListener(DelegatingClickListener(adapter, this))
		}

		companion object {
			const val viewType = 0
		}
	}

	class SentMessageViewHolder(
			val binding: SentMessageListItemBinding,
			private val adapter: MessagesAdapter
	) : BaseFormViewHolder(binding) {

		val attachmentAdapter =
			MessageAttachmentsAdapter(MessageAttachmentsAdapter.Side.END, adapter.imageLoader)

		companion object {
			const val viewType = 1
		}
	}

	override fun getItemViewType(position: Int): Int {
		val item = getItem(position) ?: throw IllegalStateException()
		// The returned 1 and 0 match SentMessageViewHolder.viewType and
		// ReceivedMessageViewHolder.viewType, the numbers onCreateViewHolder switches on. A null
		// item throws.
		return if (item.sender.id == viewModel.currentUser.id) {
			1
		} else {
			0
		}
	}

	override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
		if (holder is ReceivedMessageViewHolder) {
			val item = getItem(position)
			if (item != null) {
				holder.binding.message = item
				holder.binding.timestamp.visibility = View.GONE

				// The avatar shows only on the first of consecutive messages from one sender: for
				// senders A, A, B at positions 0 to 2, position 1 is INVISIBLE and the others
				// VISIBLE. Unlike GONE, INVISIBLE still takes layout space.
				val currentPosition = holder.bindingAdapterPosition;
				if (currentPosition >= 1) {
					val previousItem = getItem( if ((currentPosition - 1) < 0) 0 else (currentPosition - 1));
					val previousSenderId = previousItem?.sender?.id;

					holder.binding.avatar.visibility = if (previousSenderId == item.sender.id) View.INVISIBLE else View.VISIBLE
				} else {
					holder.binding.avatar.visibility = View.VISIBLE
				}

				if (item.attachments.isNotEmpty()) {
					// Holders are recycled, so the decoration is added only while none exists;
					// adding one on every bind would stack repeated decorations.
					if (holder.binding.attachments.itemDecorationCount == 0) {
						val itemDecoration = AttachmentItemDecoration()
						holder.binding.attachments.addItemDecoration(itemDecoration)
					}
					holder.binding.attachments.adapter = holder.attachmentAdapter
					holder.attachmentAdapter.submitList(item.attachments)
				} else {
					// Submitting the empty list clears attachments left over from the holder's
					// previous message; the nested list's adapter stays as it was.
					holder.attachmentAdapter.submitList(item.attachments)
				}
			}

		} else if (holder is SentMessageViewHolder) {
			val item = getItem(position)
			if (item != null) {
				holder.binding.setMessage(item)
				holder.binding.timestamp.visibility = View.GONE
				// A new handler is attached on each bind so the click refers to the item the
				// recycled holder now shows.
				holder.binding.bubble.setOnClickListener(FormClickHandler(item, holder, this));

				if (item.attachments.isNotEmpty()) {
					if (holder.binding.attachments.itemDecorationCount == 0) {
						val itemDecoration = AttachmentItemDecoration()
						holder.binding.attachments.addItemDecoration(itemDecoration)
					}
					holder.binding.attachments.adapter = holder.attachmentAdapter
					holder.attachmentAdapter.submitList(item.attachments)
				} else {
					holder.attachmentAdapter.submitList(item.attachments)
				}
			}
		}
	}

	override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int, payloads: MutableList<Any>) {
		// Non-empty payloads mean a partial update: only the matching attachment's state changes
		// and the message views are not rebound. An empty payload list falls back to a full bind.
		if (payloads.isNotEmpty()) {
			for (payload in payloads) {
				if (payload is DownloadPayload) {
					if (holder is ReceivedMessageViewHolder) {
						holder.attachmentAdapter.markDownloadedByUrl(payload.url)
					}
					if (holder is SentMessageViewHolder) {
						holder.attachmentAdapter.markDownloadedByUrl(payload.url)
					}
				}

				if (payload is DownloadAbortedPayload) {
					if (holder is ReceivedMessageViewHolder) {
						holder.attachmentAdapter.resetProgressByUrl(payload.url)
					}
					if (holder is SentMessageViewHolder) {
						holder.attachmentAdapter.resetProgressByUrl(payload.url)
					}
				}
			}
		} else {
			onBindViewHolder(holder, position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseFormViewHolder {
		return when (type) {
			0 -> {
					ReceivedMessageViewHolder(
							DataBindingUtil.inflate<AssignmentItemBaseBinding>(
									LayoutInflater.from(parent.context),
									R.layout.received_message_list_item, parent, false
							).apply { this.viewModel = this@MessagesAdapter.viewModel },
							this
					)
			}
			1 -> {
					SentMessageViewHolder(
							DataBindingUtil.inflate<SentMessageListItemBinding>(
									LayoutInflater.from(parent.context),
									R.layout.sent_message_list_item, parent, false
							).apply { setViewModel(this@MessagesAdapter.viewModel) },
							this
					)
			}
			else -> throw IllegalStateException()
		}
	}

	data class DownloadPayload(val url: String)

	data class DownloadAbortedPayload(val url: String)

	companion object {
		@JvmStatic
		val diffCallback =
			object : DiffUtil.ItemCallback<AssignmentItemUI>() {
				override fun areItemsTheSame(
						oldItem: AssignmentItemUI,
						newItem: AssignmentItemUI,
				): Boolean {
					// Messages match by id; areContentsTheSame uses AssignmentItemUI's equals, so
					// any changed field rebinds the row.
					return oldItem.id == newItem.id
				}

				override fun areContentsTheSame(
						oldItem: AssignmentItemUI,
						newItem: AssignmentItemUI,
				): Boolean {
					return oldItem == newItem
				}
			}
	}


	/**
	 * Finds the first message with an attachment at this url and notifies that row with a
	 * DownloadAbortedPayload, so the payload overload resets that attachment's progress instead of
	 * rebinding the row.
	 */
	fun notifyDownloadAborted(url: String) {
		val position = currentList?.indexOfFirst { it ->
			it.attachments.any { it.url == url }
		} ?: return
		notifyItemChanged(position, DownloadAbortedPayload(url))
	}
}
