/*
 * Routes a tap on a message file to the adapter's listener, choosing gallery or save by the code
 * given at construction.
 */
package app.message.attachments

import android.view.View
import app.attachments1.Attachment2

/**
 * A tap on a message's file: [code] 2 the image (opens the gallery), 0 the document row and 1 its
 * download button (both save the file).
 */
class AttachmentClickListener(
    private val adapter: MessageAttachmentsAdapter,
    private val attachment: Attachment2,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 2 opens the gallery; every other code, not just 0 and 1, saves the file. The tapped
        // view is ignored.
        when (code) {
            2 -> adapter.listener.openAttachmentGallery(attachment)
            else -> adapter.listener.onAttachmentClick(attachment)
        }
    }
}
