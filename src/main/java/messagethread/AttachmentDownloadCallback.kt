/*
 * Reacts to attachment download results on the attachments screen. On success it redraws the row
 * whose url matches and shows a success snackbar. On failure it passes the url to the adapter's
 * notifyAttachmentByUrl and shows an error snackbar. A cancel does nothing.
 */
package messagethread

import app.message.attachments.AttachmentSelectionStore
import app.util.showStatusSnackbar
import app.util.showStatusSnackbarText
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.wolfpoint.R

internal class AttachmentDownloadCallback(
    private val fragment: MessagesThreadAttachmentsFragment
) :
    AttachmentSelectionStore.DownloadListener {
    override fun onDownloadCancel() {
    }

    override fun onDownloadSuccess(url: String) {
        with(fragment.attachmentAdapter) {
            currentList?.indexOfFirst { it.url == url }?.also {
                // The payload 1 goes to the adapter's payload-aware bind for that row, instead of
                // a plain full change.
                notifyItemChanged(it, 1)
            }
        }
        fragment.binding.root.showStatusSnackbarText(
            fragment.resources.getString(R.string.download_successful)
        )
    }

    override fun onDownloadFailed(url: String) {
        fragment.attachmentAdapter.notifyAttachmentByUrl(url)
        fragment.binding.root.showStatusSnackbar(R.string.error_message, true)
    }
}
