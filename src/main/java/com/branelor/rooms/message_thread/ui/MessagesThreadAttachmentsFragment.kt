/*
 * Lists a message thread's attachments and lets the user save one to a chosen document. The thread
 * id comes from the navigation arguments, and the observed attachment list goes to the adapter. A
 * tap records the attachment's name in pendingFileName, then opens a create-document screen. Its
 * result callback passes the returned URI and that name to saveAttachment. pendingFileName is the
 * state shared between the tap and the callback. Another action opens the gallery graph with just
 * the tapped attachment.
 */
package com.branelor.rooms.message_thread.ui

import app.thread.adapters.AttachmentListAdapter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.attachments.AttachmentActionListener
import com.branelor.wolfpoint.R
import messagethread.MessagesThreadAttachmentsArgs
import messagethread.MessagesThreadAttachmentsViewModel
import app.attachments1.Attachment2
import app.message.attachments.AttachmentSelectionStore
import app.messagethread.AttachmentsSheetBaseBinding
import app.util.ActionDispatcher
import app.util.BaseFragment2
import util.launchCreateDocument

class MessagesThreadAttachmentsFragment : BaseFragment2<AttachmentsSheetBaseBinding>(),
    AttachmentActionListener {
    private val navArgs: MessagesThreadAttachmentsArgs by navArgs()
    @JvmField
    val attachmentAdapter = AttachmentListAdapter(this)
    private val viewModel: MessagesThreadAttachmentsViewModel by viewModels { viewModelFactory }

    private val attachmentSelection = AttachmentSelectionStore()

    /**
     * Empty until the first tap; afterward it holds the name of the most recently tapped
     * attachment.
     */
    var pendingFileName = ""
    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * activity result API requires; a result with no data URI saves nothing.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { uri -> viewModel.saveAttachment(uri, pendingFileName) }
        }

    override fun loadThreadId() {
        val id = navArgs.threadId
        viewModel.loadMessageThread(id)
    }

    override fun setupViews() {
        viewModel.downloadListener = messagethread.AttachmentDownloadCallback(this)
        binding.attachmentsSheetRecycleView.run {
            adapter = attachmentAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        viewModel.attachments.observe(viewLifecycleOwner) { attachmentAdapter.submitList(it) }

        binding.toolbar.setNavigationOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    override val layoutResId: Int
        get() = R.layout.messages_thread_attachments_fragment

    companion object {
        internal const val UNSET_FLAG = 0
    }

    /**
     * Selection and removal callbacks need no handling in this screen.
     */
    override fun onAttachmentSelected(item: Attachment2) {}

    override fun onAttachmentRemoved(item: Attachment2) {}

    override fun onAttachmentClick(attachment: Attachment2) {
        pendingFileName = attachment.name
        // The suggested document name is fileName, while the later save receives name.
        documentLauncher.launchCreateDocument(attachment.fileName, attachment.url)
    }

    override fun openAttachmentGallery(item: Attachment2) {
        NavHostFragment.findNavController(this).navigate(
            R.id.attachment_graph,
            Bundle().apply {
                // The gallery gets a one-element array, so position 0 is always the tapped
                // attachment.
                putParcelableArray("attachments", listOf(item).toTypedArray())
                putInt("position", 0)
            },
            null,
            null
        )
    }
}
