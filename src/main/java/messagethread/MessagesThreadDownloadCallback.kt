/*
 * Handles attachment download results for the message thread list. On success it finds the first
 * message holding an attachment with the downloaded url, redraws that row with a DownloadPayload
 * naming the url, and shows a success snackbar. On failure it calls the adapter's
 * notifyDownloadAborted with the url and shows an error snackbar.
 */
package messagethread

import app.message.attachments.AttachmentSelectionStore
import app.thread.adapters.MessagesAdapter
import app.util.showStatusSnackbar
import app.util.showStatusSnackbarText
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.wolfpoint.R

class MessagesThreadDownloadCallback(
    private val fragment: MessagesThreadFragment
) : AttachmentSelectionStore.DownloadListener {
    override fun onDownloadCancel() {
    }

    override fun onDownloadSuccess(url: String) {
        with(fragment.messagesThreadAdapter) {
            currentList?.indexOfFirst { message ->
                message.attachments.find { attachment ->
                    attachment.url == url
                } != null
            }?.also {
                // The payload carries the url because one message row can hold several
                // attachments, and only this one finished.
                notifyItemChanged(it, MessagesAdapter.DownloadPayload(url))
            }
        }

        fragment.binding.root.showStatusSnackbarText(
            fragment.resources.getString(R.string.download_successful)
        )
    }

    override fun onDownloadFailed(url: String) {
        with(fragment.messagesThreadAdapter) {
            notifyDownloadAborted(url)
        }

        fragment.binding.root.showStatusSnackbar(R.string.error_message, true)
    }
}
