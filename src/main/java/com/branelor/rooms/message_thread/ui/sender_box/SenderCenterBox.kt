/*
 * Composes a message: it inflates its layout, gives an image list and a document list adapters
 * that report back to this view, and hands the text input and both lists to an
 * AttachmentsController. Add, remove and open events from the adapters are passed on to the
 * SenderListener if one is set, and preview events are dropped. Callers push new lists through
 * setDocuments and setImages. Each one shows or hides its list, scrolls it and then calls update
 * on the controller.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentActionListener
import attachments.AttachmentItemDecoration
import attachments.AttachmentsController
import app.attachments.DocumentAttachmentAdapter
import app.attachments.ImageAttachmentAdapter
import attachments.LayoutUpdateCallback
import com.branelor.wolfpoint.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.documents.ui.ClickHandler
import app.attachments1.Attachment2 as Attachment

class SenderCenterBox(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    AttachmentActionListener {

    /**
     * Null until setListener is called, and events that arrive before then are dropped.
     */
    var listener: SenderListener? = null
        private set
    /**
     * The adapters are property initializers declared before init, so they already exist when init
     * assigns them to the lists.
     */
    private val imagesAdapter =
        ImageAttachmentAdapter(this@SenderCenterBox)
    private val documentsAdapter =
        DocumentAttachmentAdapter(this@SenderCenterBox)
    private val imagesList: RecyclerView
    private val documentsList: RecyclerView
    private val attachmentsController: AttachmentsController


    init {
        // The layout is attached to this view so the lookups below resolve, and each !! throws if
        // an id is missing from it.
        inflate(context, R.layout.sender_box_component, this)
        val textInputLayout: TextInputLayout = findViewById(R.id.textInputLayout)!!
        imagesList = findViewById(R.id.rvImagesAttachments)!!
        documentsList = findViewById(R.id.rvDocumentsAttachments)!!
        val editTxtMessage: TextInputEditText = findViewById(R.id.messageEditText)!!
        val btnUploadAttachment: ImageButton = findViewById(R.id.btnaddAttachment)!!

        // Only the image list gets the item decoration.
        imagesList.addItemDecoration(AttachmentItemDecoration())
        imagesList.adapter = imagesAdapter
        documentsList.adapter = documentsAdapter

        btnUploadAttachment.setOnClickListener(
            ClickHandler(this)
        )

        // The controller is built last, once both lists have adapters, and setDocuments and
        // setImages rely on it being set.
        attachmentsController =
            AttachmentsController(
                textInputLayout,
                documentsList,
                imagesList,
                LayoutUpdateCallback(this)
            )

    }

    override fun onAttachmentAdded(attachment: Attachment) {
        this.listener?.onAttachmentAdded(attachment)
    }

    override fun onAttachmentRemoved(attachment: Attachment) {
        this.listener?.onAttachmentRemoved(attachment)
    }

    /**
     * Previews are ignored and not passed to the listener.
     */
    override fun onAttachmentPreview(attachment: Attachment) {
    }

    override fun onAttachmentOpened(attachment: Attachment) {
        this.listener?.onAttachmentOpened(attachment)
    }

    fun setDocuments(documents: List<Attachment>) {
        documentsAdapter.submitList(documents)
        // An empty list hides the recycler, e.g. removing the last document hides the document
        // list.
        documentsList.isVisible = documents.isNotEmpty()
        documentsList.smoothScrollToPosition(documentsAdapter.itemCount)
        attachmentsController.update()
    }

    fun setImages(images: List<Attachment>) {
        imagesAdapter.submitList(images)
        imagesList.isVisible = images.isNotEmpty()
        imagesList.smoothScrollToPosition(imagesAdapter.itemCount)
        attachmentsController.update()
    }

    fun setListener(l: SenderListener) {
        listener = l
    }

    /**
     * The listener gets the attachment callbacks plus two send callbacks, which this class never
     * calls itself.
     */
    interface SenderListener : AttachmentActionListener {

        fun onSendClicked()
        fun onMessageSent(message: String)

    }

}
