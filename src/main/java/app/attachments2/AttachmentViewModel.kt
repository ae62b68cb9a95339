/*
 * Holds the viewer's attachment list, the attachment being shown and whether neighbours exist.
 * urlLive and titleLive follow currentAttachment and stay empty until it has a value.
 */
package app.attachments2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.attachments1.Attachment2
import app.util.ActionDispatcher
import javax.inject.Inject

/** The attachment viewer: the attachment shown, out of a list, and whether there are others. */
class AttachmentViewModel @Inject constructor() : ActionDispatcher() {
    val currentAttachment: LiveData<Attachment2> = MutableLiveData()
    val attachmentsLiveData = MutableLiveData<List<Attachment2>>()
    val hasNextLiveData = MutableLiveData(false)
    val hasPreviousLiveData = MutableLiveData(false)

    /** What the web view loads. */
    val urlLive: LiveData<String> = currentAttachment.map { it.url }
    /**
     * An attachment with title "" and name "notes.pdf" is shown as "notes.pdf".
     */
    val titleLive: LiveData<String> = currentAttachment.map { it.title.ifEmpty { it.name } }
}
