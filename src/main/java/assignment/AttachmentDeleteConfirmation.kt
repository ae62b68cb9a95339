/*
 * Callback for a confirm dialog that takes one attachment out of the row's view model.
 */
package assignment

import app.assignment.AttachmentAdapter
import app.attachments1.Attachment2

/** Run once the user agrees: the attachment leaves the submission. */
class AttachmentDeleteConfirmation(
    private val holder: AttachmentAdapter.AttachmentViewHolder,
    private val item: Attachment2,
) : () -> Unit {
    override fun invoke() {
        val position = holder.viewModel.attachments.value.indexOf(item)
        // The position is looked up when the callback runs, because earlier removals can shift it.
        // An attachment that is already gone gives -1 and removes nothing.
        if (position >= 0) holder.viewModel.removeAttachment(position)
    }
}
