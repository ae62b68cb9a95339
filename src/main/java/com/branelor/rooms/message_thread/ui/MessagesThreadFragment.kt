/*
 * Runs the conversation screen: it wires the binding, the adapters and the sender box to
 * MessagesThreadViewModel, and turns its LiveData and flows into list updates, navigation,
 * snackbars and a retry sheet. Files picked on the device are copied into the cache and added to
 * the message being written. Files of messages are saved through a create-document picker, with
 * the chosen url held in pendingDownloadName between the launch and its result. Both activity
 * result launchers are registered in field initialisers, as registration must happen before the
 * fragment starts.
 */
package com.branelor.rooms.message_thread.ui

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.attachments1.Attachment2
import app.attachments1.AttachmentType
import app.documents.ui.ClickHandler
import app.messagethread.ThreadHeaderBaseBinding
import app.thread.adapters.MessagesAdapter
import app.thread.adapters.RecipientListAdapter
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.util.EventObserver
import app.util.showStatusSnackbar
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.wolfpoint.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messagethread.ActionMessagesThreadFragmentToMessagesThreadMembersFragment
import messagethread.ActionThreadFragmentToSubmitAssignmentNavGraph
import messagethread.MessageFailedBottomSheet
import messagethread.MessagesThreadDownloadCallback
import messagethread.MessagesThreadObserver
import messaging.OpenAssignmentEvent
import network.ServerConfig
import okhttp3.HttpUrl
import util.launchCreateDocument
import java.io.File

/**
 * A conversation: the header with its title (or the recipient search and chips of a new message),
 * the bubbles, and the sender box with the files chosen. Opened with argument "thread" (a
 * [ThreadUI]); without one it starts a new message.
 */
class MessagesThreadFragment : BaseFragment2<ThreadHeaderBaseBinding>(), SenderCenterBox.SenderListener {

    /**
     * The factory comes from BaseFragment2, and the view model outlives the view, which is why
     * start ignores repeated calls.
     */
    val viewModel: MessagesThreadViewModel by viewModels { viewModelFactory }

    /** The same view model, under the name the observers use. */
    val threadViewModel: MessagesThreadViewModel get() = viewModel

    lateinit var messagesThreadAdapter: MessagesAdapter
    lateinit var recipientsAdapter: RecipientListAdapter

    /** Runs the send of each message. */
    val imageLoader: Lazy<WorkManager> = lazy { WorkManager.getInstance(requireContext().applicationContext) }

    /** The address of the file being saved while the user picks where. */
    var pendingDownloadName = ""

    /**
     * It receives this fragment and is told how each save ends, including when the picker is
     * cancelled.
     */
    private val downloadCallback = MessagesThreadDownloadCallback(this)

    /**
     * The create-document result arrives here; having no data uri means the user backed out.
     */
    private val saveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (uri == null) {
                // The adapter and the callback both hear that the save of that url ended without a
                // file.
                messagesThreadAdapter.notifyDownloadAborted(pendingDownloadName)
                downloadCallback.onDownloadCancel()
            } else {
                viewModel.saveAttachment(pendingDownloadName, requireContext().contentResolver, uri, downloadCallback)
            }
        }

    /**
     * GetContent hands back one uri, or null when nothing was picked.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { lifecycleScope.launch { viewModel.addAttachment(withContext(Dispatchers.IO) { toAttachment(it) }) } }
        }

    override fun getLayoutId() = R.layout.message_thread_fragment

    override val baseViewModel: ActionDispatcher get() = viewModel

    override fun initData() {
        // An absent argument casts to null, which start treats as a new message; a value of
        // another type would throw here.
        viewModel.start(arguments?.getSerializable("thread") as ThreadUI?)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
        // Both take text appearance style resources.
        binding.primaryColor = R.style.TextAppearance_Branelor_Chat_Header
        binding.secondaryColor = R.style.TextAppearance_Branelor_Chat_Header_Group
    }

    override fun setupViews() {
        messagesThreadAdapter = MessagesAdapter(viewModel, this)
        recipientsAdapter = RecipientListAdapter(viewModel)
        // stackFromEnd fills the list from the bottom, so a short thread sits just above the
        // sender box and the newest message, which is last in the list, is nearest to it.
        binding.messagesList.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.messagesList.adapter = messagesThreadAdapter
        binding.recipientsList.adapter = recipientsAdapter
        binding.senderBox.setListener(this)

        // Group chats open their members from the title.
        binding.toolbar.setOnClickListener {
            val thread = viewModel.thread.value
            // A blank id is a thread not created yet, which has no members to open.
            if (thread != null && thread.id.isNotBlank() && thread.isGroupChat) {
                NavHostFragment.findNavController(this).navigate(ActionMessagesThreadFragmentToMessagesThreadMembersFragment(thread.id))
            }
        }

        // The !! makes a sender box layout without these ids fail here rather than later.
        val inputLayout: TextInputLayout = binding.senderBox.findViewById(R.id.textInputLayout)!!
        val messageEditText: TextInputEditText = binding.senderBox.findViewById(R.id.messageEditText)!!
        inputLayout.setEndIconOnClickListener(ClickHandler(this))
        // Typing writes the field's text into messageText, which is the value a send reads.
        messageEditText.doAfterTextChanged { viewModel.messageText.value = it?.toString().orEmpty() }
        // The comparison prevents a loop, since setText fires doAfterTextChanged, which writes
        // back. For example, after a send clears messageText the field still shows the old words,
        // so it is cleared once, and the echo of "" then finds the two equal.
        viewModel.messageText.observe(viewLifecycleOwner) { text ->
            if (messageEditText.text?.toString().orEmpty() != text.orEmpty()) messageEditText.setText(text)
        }

        viewModel.messages.observe(viewLifecycleOwner) { list ->
            messagesThreadAdapter.submitList(list) {
                // This runs after the diff is applied, so itemCount counts the new list; an empty
                // list is skipped because position -1 does not exist.
                if (messagesThreadAdapter.itemCount > 0) binding.messagesList.scrollToPosition(messagesThreadAdapter.itemCount - 1)
            }
        }
        // Each LiveData gets its own MessagesThreadObserver, built with this fragment and a
        // distinct index.
        viewModel.threadMode.observe(viewLifecycleOwner, MessagesThreadObserver(this, 0))
        viewModel.navigateBack.observe(viewLifecycleOwner, MessagesThreadObserver(this, 1))
        viewModel.recipients.observe(viewLifecycleOwner, MessagesThreadObserver(this, 2))
        viewModel.messageToSend.observe(viewLifecycleOwner, MessagesThreadObserver(this, 3))
        viewModel.participants.observe(viewLifecycleOwner, MessagesThreadObserver(this, 4))
        viewModel.images.observe(viewLifecycleOwner, MessagesThreadObserver(this, 5))
        viewModel.documents.observe(viewLifecycleOwner, MessagesThreadObserver(this, 6))

        // Opening an assignment navigates to its submit graph. A failed message opens a sheet
        // whose buttons retry or drop it and then close the sheet.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is OpenAssignmentEvent -> NavHostFragment.findNavController(this)
                    .navigate(ActionThreadFragmentToSubmitAssignmentNavGraph(event.assignmentId))
                is MessagesThreadViewModel.FailedMessage -> MessageFailedBottomSheet().apply {
                    onRetryClick = { viewModel.retry(event.message); dismiss() }
                    onDismissClick = { viewModel.drop(event.message); dismiss() }
                }.show(childFragmentManager, MessageFailedBottomSheet::class.java.simpleName)
            }
        })

        // launchWhenStarted pauses collection while the view is stopped. The view model's spare
        // buffers hold a few banners until it resumes, and getContentIfNotHandled shows each
        // banner at most once.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bannerEvents.collect { event ->
                event.getContentIfNotHandled()?.let { binding.root.showStatusSnackbar(it, true) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.errorBannerEvents.collect { event ->
                event.getContentIfNotHandled()?.let { binding.root.showStatusSnackbar(it, true) }
            }
        }
    }

    override fun onSendClicked() {
        // Sends what the text field holds, as mirrored in messageText.
        viewModel.sendMessage(viewModel.messageText.value.orEmpty())
    }

    override fun onMessageSent(message: String) {
        viewModel.sendMessage(message)
    }

    /** The sender box's add button: pick a file to send. */
    override fun onActionClick() {
        // Any type of file may be picked, and addAttachment later puts it in the image or document
        // list by its type.
        pickLauncher.launch("*/*")
    }

    override fun onAttachmentRemoved(attachment: Attachment2) {
        viewModel.removeAttachment(attachment)
    }

    /** A message's document: save it where the user picks. */
    override fun onAttachmentClick(attachment: Attachment2) {
        // The url is kept in a field because the picker's result arrives in a separate callback
        // that only gets the target uri.
        pendingDownloadName = attachment.url
        // The display name is used when the file name is blank.
        saveLauncher.launchCreateDocument(attachment.fileName.ifBlank { attachment.name }, attachment.url)
    }

    /** A message's image: open it in the gallery. */
    override fun openAttachmentGallery(item: Attachment2) {
        NavHostFragment.findNavController(this).navigate(
            R.id.attachment_graph,
            Bundle().apply {
                // A relative url from the service is resolved against the server's base url so the
                // gallery can load it, while an absolute url stays as it is.
                putParcelableArray("attachments", arrayOf(item.copy(url = HttpUrl.get(ServerConfig.baseUrl(requireContext())).resolve(item.url).toString())))
                putInt("position", 0)
            }
        )
    }

    /** A file picked on the device, as an attachment of the message being written (a copy the send uploads). */
    private fun toAttachment(uri: Uri): Attachment2 {
        val resolver = requireContext().contentResolver
        // The bytes are copied into the app's cache right away, so the send, which may run later,
        // reads a file of the app's own. The file: url of that copy is what makes send upload it.
        val copy = File.createTempFile("message", null, requireContext().cacheDir)
        // With no input stream the copy stays empty and is still attached.
        resolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        val local = Uri.fromFile(copy).toString()
        // The name comes from the provider's display name, otherwise from the uri's last path
        // segment, otherwise it is empty.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()
        val mimeType = resolver.getType(uri).orEmpty()
        // A mime type starting with image/ makes an image; otherwise the type is taken from the
        // name.
        val type = if (mimeType.startsWith("image/")) AttachmentType.IMAGE else AttachmentType.fromName(name)
        // The local file url serves as both id and url, and images also use it as their thumbnail,
        // which the upload later replaces with the server url.
        return Attachment2(
            id = local,
            name = name,
            url = local,
            type = type,
            mime_type = mimeType,
            fileName = name,
            thumbnailUrl = if (type == AttachmentType.IMAGE) local else "",
        )
    }
}
