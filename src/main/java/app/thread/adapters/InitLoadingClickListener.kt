/*
 * Forwards a tap to the holder's listener as a click on the attachment this listener was built
 * with; the tapped view is not used.
 */
package app.thread.adapters

import android.view.View
import app.attachments1.Attachment2

/** A tap on the idle download button of a thread's file: save it (the button shows the spinner). */
class InitLoadingClickListener(
    private val holder: AttachmentListAdapter.AttachmentViewHolder,
    private val attachment: Attachment2,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener.onAttachmentClick(attachment)
    }
}
