/*
 * Every member has a default, so an implementer overrides only what it offers. Delete falls back
 * to onAttachmentRemoved and the gallery to onAttachmentOpened; the other callbacks do nothing.
 * The three view getters throw UnsupportedOperationException naming the class unless overridden,
 * and onSendMessage is null, so callers may read them only from composers that provide them.
 */
package app.attachments

import android.view.View
import app.attachments1.Attachment2
import com.google.android.material.textfield.TextInputLayout

/**
 * Hears what is done to attachments in a list: added, removed, tapped (open or download), opened
 * in the gallery, deleted, and the add button. Each screen overrides the actions it offers.
 * A message composer also names its text field, send callback and previews.
 */
interface AttachmentActionListener {
    fun onAttachmentAdded(attachment: Attachment2) {}
    fun onAttachmentRemoved(attachment: Attachment2) {}
    fun onAttachmentPreview(attachment: Attachment2) {}
    fun onAttachmentOpened(attachment: Attachment2) {}
    fun onAttachmentSelected(item: Attachment2) {}
    fun onAttachmentClick(attachment: Attachment2) {}
    fun onDeleteAttachmentClick(attachment: Attachment2) = onAttachmentRemoved(attachment)
    fun openAttachmentGallery(item: Attachment2) = onAttachmentOpened(item)

    /** The add-attachment button. */
    fun onActionClick() {}

    val inputLayout: TextInputLayout get() = throw UnsupportedOperationException("${javaClass.simpleName} has no message field")
    val onSendMessage: ((String) -> Unit)? get() = null
    val imagePreview: View get() = throw UnsupportedOperationException("${javaClass.simpleName} has no image preview")
    val filePreview: View get() = throw UnsupportedOperationException("${javaClass.simpleName} has no file preview")
}
