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
    val titleLive: LiveData<String> = currentAttachment.map { it.title.ifEmpty { it.name } }

    /** Shows the attachment [step] places away (1 next, -1 previous). */
    fun move(step: Int) {
        val list = attachmentsLiveData.value ?: return
        val position = list.indexOf(currentAttachment.value) + step
        if (position !in list.indices) return
        (currentAttachment as MutableLiveData).value = list[position]
        hasNextLiveData.value = position < list.size - 1
        hasPreviousLiveData.value = position > 0
    }
}
