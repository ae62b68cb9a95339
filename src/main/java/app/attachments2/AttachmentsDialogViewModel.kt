/*
 * Drives the attachment sheet through LiveData fields. Adding an image or document sets isLoading
 * and asks the repository for an upload under a cleaned file name. Each emitted answer goes to a
 * handler along with the stream and a cache folder, and showSuccess, showError and hideLoading end
 * the loading state. updateAttachments computes the two allowed flags from imagesLimit and
 * documentsLimit at the moment it runs, so the limits must be set before a list is passed in.
 */
package app.attachments2

import android.app.Application
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachments1.Attachment2 as Attachment
import app.attachments1.AttachmentType
import app.images.ImageItem
import files.AttachmentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.ArrayList
import javax.inject.Inject

/**
 * The attachment sheet's state. A picked file is copied into the app's cache, an upload is asked
 * for, the file is PUT to the address the server gave, and the attachment is then added.
 */
class AttachmentsDialogViewModel @Inject constructor(
    private val application: Application,
    @JvmField val uploader: AttachmentsRepository,
) : ViewModel() {

    @JvmField
    val attachmentMapper = AttachmentMapper()

    /**
     * Starts as an empty list, never null, until updateAttachments replaces it with a copy.
     */
    val attachments = MutableLiveData<ArrayList<Attachment>>(arrayListOf())
    /** The last attachment that finished uploading. */
    val addedAttachment = MutableLiveData<Attachment>()
    val attachment = MutableLiveData<Attachment>()
    val link = MutableLiveData<Link>()
    val links = MutableLiveData<ArrayList<Link>>(arrayListOf())
    val sectionName = MutableLiveData<String>()
    val hideLinks = MutableLiveData(false)
    val showVideo = MutableLiveData(false)
    val showInputDocumentNameState = MutableLiveData(false)
    val showInputLinkNameState = MutableLiveData(false)
    val inputDocumentName = MutableLiveData("")
    val isLoading = MutableLiveData(false)
    val successMessage = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<Int>()

    // A false value closes the sheet.
    val isDialogOpen = MutableLiveData(true)
    val isDocumentNameInputShown = MutableLiveData(true)
    val isLinkInputShown = MutableLiveData(true)
    val isAttachmentsShown = MutableLiveData(true)
    val isLinksShown = MutableLiveData(true)
    val isImagesAllowed = MutableLiveData(true)
    val isDocumentsAllowed = MutableLiveData(true)

    /** The sheet grows to the whole screen while a link is typed. */
    val isExpanded = MutableLiveData(false)

    /**
     * 0 means no limit.
     */
    var imagesLimit = 0
    var documentsLimit = 0

    fun setAttachments(list: List<Attachment>) = updateAttachments(ArrayList(list))

    fun setLinks(list: List<Link>) {
        isLinksShown.value = true
    }

    /** Images and documents may be added while under their limits (0: no limit). */
    fun updateAttachments(list: ArrayList<Attachment>?) {
        // Everything that is not IMAGE counts as a document, links included. With imagesLimit 3
        // and documentsLimit 1, a list of two images and one PDF gives 2 < 3, so images are
        // allowed, and 1 < 1, which is false, so documents are not. A null list counts as empty,
        // which makes both flags true.
        val current = list.orEmpty()
        val images = current.count { it.type == AttachmentType.IMAGE }
        val documents = current.size - images
        attachments.value = ArrayList(current)
        isImagesAllowed.value = imagesLimit == 0 || images < imagesLimit
        isDocumentsAllowed.value = documentsLimit == 0 || documents < documentsLimit
    }

    fun showSuccess(message: Int) {
        isLoading.value = false
        successMessage.value = message
        // A success also closes the sheet; showError leaves it open.
        isDialogOpen.value = false
    }

    fun showError(message: Int) {
        isLoading.value = false
        errorMessage.value = message
    }

    fun hideLoading() {
        isLoading.value = false
    }

    /** The name a file is kept under on the server. */
    fun fileNameFor(name: String): String = name.substringAfterLast('/').ifEmpty { "attachment" }

    /**
     * Creates cache/attachments if it is missing; mkdirs returns false when the folder already
     * exists.
     */
    private fun directory(): String =
        File(application.cacheDir, "attachments").apply { mkdirs() }.absolutePath

    fun copyDocument(inputStream: InputStream?, fileName: String, fragment: Fragment) {
        // Must run on the main thread, because it sets a LiveData value directly.
        isLoading.value = true
        viewModelScope.launch {
            // fileNameFor keeps the part after the last slash, so "docs/report.pdf" gives
            // "report.pdf", and a path ending in "/" gives "attachment". The coroutine belongs to
            // viewModelScope, so collection stops when the ViewModel is cleared.
            uploader.requestUpload(fileNameFor(fileName))
                .collect(DocumentAttachmentCollector(this@AttachmentsDialogViewModel, inputStream, directory(), fileNameFor(fileName)))
        }
    }

    fun copyAttachment(inputStream: InputStream?, uri: Uri) {
        isLoading.value = true
        // A missing last segment becomes "image.jpg", and a name with no dot gets ".jpg" added:
        // "1234" becomes "1234.jpg", while "photo.png" stays as it is.
        val name = fileNameFor(uri.lastPathSegment ?: "image.jpg").let { if ('.' in it) it else "$it.jpg" }
        viewModelScope.launch {
            val job = PhotoAttachmentJob(this@AttachmentsDialogViewModel, inputStream, name, directory())
            // One job handles every answer the upload request emits, all with the same name and
            // folder.
            uploader.requestUpload(name).collect { job(it) }
        }
    }

    /** May be called on any thread: the work moves to the main thread. */
    suspend fun copyImage(image: ImageItem, fragment: Fragment) {
        val uri = image.localUri ?: image.uri
        // localUri wins when present. The stream is opened on the IO dispatcher and may be null.
        val stream = withContext(Dispatchers.IO) { fragment.requireContext().contentResolver.openInputStream(uri) }
        // Switches to the main thread because copyAttachment sets LiveData values, which must
        // happen there.
        withContext(Dispatchers.Main) { copyAttachment(stream, uri) }
    }

    /** The server's answer to an upload request, as an attachment. */
    class AttachmentMapper {
        /**
         * url prefers public_url and falls back to url when public_url is empty. A mime_type
         * starting with "image/" makes the type IMAGE whatever the name says; otherwise the file
         * name decides, so "notes.docx" gives DOC. thumbnailUrl keeps its empty default.
         */
        fun map(response: AttachmentResponse) = Attachment(
            id = response.id,
            name = response.fileName,
            title = response.fileName,
            url = response.public_url.ifEmpty { response.url },
            type = if (response.mime_type.startsWith("image/")) AttachmentType.IMAGE else AttachmentType.fromName(response.fileName),
            mime_type = response.mime_type,
            fileName = response.fileName,
            public_url = response.public_url,
            presigned_url = response.presigned_url,
        )
    }
}
