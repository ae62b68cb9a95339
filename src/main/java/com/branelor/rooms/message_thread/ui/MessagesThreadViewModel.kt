/*
 * Drives one conversation screen. start or postThread sets thread and threadState, and thread
 * drives messages, a paged list whose MessagesSource appends the repository's pending messages to
 * the last page. sendMessage either creates the thread first or writes the message into the
 * repository and publishes its id on messageToSend. The repository's changes flow then invalidates
 * the current source, so pending and sent messages reload. searchText drives recipients, and
 * removing a recipient searches again for the thread of those left.
 */
package com.branelor.rooms.message_thread.ui

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiResult
import app.attachments1.Attachment2
import app.attachments1.AttachmentType
import app.events.MessageSent
import app.message.attachments.AttachmentSelectionStore
import app.recipients.AssignmentItemUI
import app.recipients.RecipientUI
import app.util.Event
import auth.AuthRepository
import com.branelor.rooms.message_thread.provider.MessageThreadRepository
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import messagethread.AddDocumentAttachmentCoroutine
import messagethread.AddImageAttachmentCoroutine
import messagethread.CreateChatThreadCollector
import messagethread.ThreadMapper
import java.time.Instant
import javax.inject.Inject

/**
 * One conversation: its messages (with the ones still being sent), the message being written and
 * its files, and for a new message the recipient search, the chosen recipients and the thread
 * that is found or created for them. Sending hands the message to MessageThreadWorker.
 */
class MessagesThreadViewModel @Inject constructor(
    val repository: MessageThreadRepository,
    private val authRepository: AuthRepository,
) : MessageThreadViewModel() {

    /** Whether the thread has files, which adds the attachments item to the toolbar. */
    enum class ThreadMode { HAS_ATTACHMENTS, NO_ATTACHMENTS }

    /** A message that failed to send was tapped: offer to send it again or drop it. */
    data class FailedMessage(val message: AssignmentItemUI)

    val threadMapper = ThreadMapper()

    /**
     * The spare buffers of 4 let emits succeed while the screen's collectors are paused.
     */
    val bannerEvents = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 4)
    val errorBannerEvents = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 4)

    /** True while the chosen recipients have no thread yet. */
    val isCreating = MutableStateFlow(false)

    val isSending = MutableLiveData(false)
    val messageText = MutableLiveData("")
    val threadMode = MutableLiveData<ThreadMode>()

    /** The files chosen for the message being written. */
    val images = MutableLiveData<List<Attachment2>>(emptyList())
    val documents = MutableLiveData<List<Attachment2>>(emptyList())

    /** The local id of each message to hand to the worker. */
    val messageToSend = MutableLiveData<String>()

    /**
     * It follows selectedRecipients as LiveData for the fragment's observers, and asLiveData
     * collects only while it is observed.
     */
    val participants: LiveData<List<RecipientUI>> = selectedRecipients.asLiveData()

    /** People matching the search text, those already chosen marked as such. */
    val recipients: LiveData<List<RecipientUI>> = Transformations.switchMap(searchText) { text ->
        liveData {
            // switchMap drops the previous search's block when the text changes, so only the
            // newest search emits. Blank text clears the list without making a request.
            if (text.isNullOrBlank()) {
                emit(emptyList())
            } else {
                // The chosen ids are read once when the search starts, so later picks don't update
                // this list.
                val chosen = selectedRecipients.value.map { it.id }
                val found = repository.recipients(text)
                // On a failure nothing is emitted and the earlier list stays.
                if (found is ApiResult.Success) {
                    emit(found.data.map { person ->
                        MessageThreadRepository.toRecipient(person).also { it.isSelected.set(it.id in chosen) }
                    })
                }
            }
        }
    }

    /**
     * This is the source in use now, kept so a change can invalidate it; the factory below records
     * each new one.
     */
    private var messagesSource: PagingSource<Int, AssignmentItemUI>? = null

    /**
     * Each new thread value builds a new paged list, and within one list every invalidation calls
     * the factory for a fresh MessagesSource. Placeholders are off, so the list holds only loaded
     * items.
     */
    val messages: LiveData<PagedList<AssignmentItemUI>> = Transformations.switchMap(thread) { thread ->
        LivePagedListBuilder(
            { MessagesSource(thread.id).also { messagesSource = it } },
            PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build()
        ).build()
    }

    /** The signed-in user, as the sender of the messages written here. */
    val currentUser: RecipientUI
        get() = authRepository.userInfo.value.let {
            // The user is read fresh on each access from the signed-in user's current info.
            RecipientUI(id = it.id, firstName = it.firstName, lastName = it.lastName, email = it.email, role = ThreadMapper.roleRes(it.role))
        }

    /**
     * Only the first start counts, and later calls, such as from a recreated fragment view, return
     * at once.
     */
    private var started = false

    init {
        // This runs for the view model's whole life, and a change to any other thread is ignored.
        viewModelScope.launch {
            repository.changes.collect { threadId ->
                if (threadId == thread.value?.id) {
                    // The reload makes new pending messages appear and replaces sent ones with the
                    // server's copies. The mode is read again because a sent file can give the
                    // thread attachments.
                    messagesSource?.invalidate()
                    loadThreadMode(threadId)
                }
            }
        }
    }

    /** Opens [initial]; without one (or one without participants) a new message starts. */
    fun start(initial: ThreadUI?) {
        if (started) return
        started = true
        when {
            // With no thread and no one to write to, the recipient search opens empty.
            initial == null || (initial.id.isBlank() && initial.participants.isEmpty()) -> {
                isNewMessage.value = true
                threadState.value = ThreadState.NewThread
            }
            initial.id.isBlank() -> {
                // A person picked elsewhere: their thread if there is one, else a new one.
                val chosen = initial.participants.map { RecipientUI(id = it.id, firstName = it.fullName) }
                selectedRecipients.value = chosen
                threadTitle.value = initial.threadName
                viewModelScope.launch {
                    // The found thread, or a Failure with code NO_THREAD, goes to
                    // FindChatThreadCollector with this scope and view model.
                    repository.findThread(chosen.map { it.id }).collect(messagethread.FindChatThreadCollector(this, this@MessagesThreadViewModel))
                }
            }
            else -> postThread(initial)
        }
    }

    /** Shows [thread]: its messages, or (with no id) an empty thread that the first message creates. */
    fun postThread(thread: ThreadUI) {
        if (thread.id.isBlank()) {
            // For a thread not created yet, isCreating picks CreatingThread so that the first
            // message creates the thread.
            threadState.value = if (isCreating.value) ThreadState.CreatingThread else ThreadState.NewThread
            this.thread.value = thread
            return
        }
        // Shown from the signed-in user's side: the others' names, a group when they are several.
        val me = currentUser.id
        // For example, participants me, A and B show as A and B, while a thread with only me keeps
        // me so the list is never empty.
        val shown = thread.copy(participants = thread.participants.filter { it.id != me }.ifEmpty { thread.participants })
        threadTitle.value = shown.threadName
        threadState.value = ThreadState.ExistingThread
        this.thread.value = shown
        loadThreadMode(thread.id)
    }

    private fun loadThreadMode(threadId: String) {
        if (threadId.isBlank()) return
        viewModelScope.launch {
            val answer = repository.thread(threadId)
            if (answer is ApiResult.Success) {
                // Failures leave the mode as it was.
                threadMode.value = if (answer.data.hasAttachments) ThreadMode.HAS_ATTACHMENTS else ThreadMode.NO_ATTACHMENTS
            }
        }
    }

    override fun sendEvent(event: Any) {
        // A MessageSent event is handled here as a send, and every other event goes to the base
        // dispatcher.
        if (event is MessageSent) sendMessage(event.text) else super.sendEvent(event)
    }

    /** Writes [text] (with the chosen files) into the thread, creating the thread first when needed. */
    fun sendMessage(text: String) {
        val files = images.value.orEmpty() + documents.value.orEmpty()
        // For example, empty text with one image still sends, while empty text with no files does
        // nothing.
        if (text.isBlank() && files.isEmpty()) return
        if (threadState.value == ThreadState.CreatingThread) {
            isSending.value = true
            viewModelScope.launch {
                // The thread gets an empty title, and CreateChatThreadCollector receives the text
                // to send once the thread exists. isSending is reset only after the flow
                // completes.
                repository.createThread(selectedRecipients.value.map { it.id }, "")
                    .collect(CreateChatThreadCollector(this@MessagesThreadViewModel, text))
                isSending.value = false
            }
            return
        }
        val threadId = thread.value?.id
        // If there is no thread id yet, the call returns without writing anything.
        if (threadId.isNullOrBlank()) return
        isSending.value = true
        isNewMessage.value = false
        // Instant.toString gives the UTC time in ISO-8601, which serves as the message date until
        // the server's copy replaces it.
        val id = repository.write(threadId, currentUser, text, files, Instant.now().toString())
        images.value = emptyList()
        documents.value = emptyList()
        messageText.value = ""
        // The fragment observes this id. The write above must come first so the id is already
        // pending when send looks it up.
        messageToSend.value = id
        isSending.value = false
    }

    /** Adds a chosen file to the message being written, within the limits of images and documents. */
    fun addAttachment(attachment: Attachment2) {
        if (attachment.type == AttachmentType.IMAGE) {
            val list = images.value.orEmpty()
            // At MAX_IMAGES, the new file is not added and the coroutine runs instead; a sixth
            // image, for example, is left out.
            if (list.size >= MAX_IMAGES) {
                viewModelScope.launch { AddImageAttachmentCoroutine(this@MessagesThreadViewModel).invoke(this) }
            } else {
                images.value = list + attachment
            }
        } else {
            val list = documents.value.orEmpty()
            if (list.size >= MAX_DOCUMENTS) {
                viewModelScope.launch { AddDocumentAttachmentCoroutine(this@MessagesThreadViewModel).invoke(this) }
            } else {
                documents.value = list + attachment
            }
        }
    }

    fun removeAttachment(attachment: Attachment2) {
        // The first equal item is removed from each list, so the caller need not know which list
        // holds it.
        images.value = images.value.orEmpty() - attachment
        documents.value = documents.value.orEmpty() - attachment
    }

    override fun onRecipientAdded() {
        // Clearing the search empties the recipients list without a request.
        searchText.value = ""
    }

    /** Takes [recipient] off the chosen ones and looks again for the thread of those left. */
    fun removeRecipient(recipient: RecipientUI) {
        // isSelected is cleared on the object itself, so a list still showing that recipient
        // unticks it.
        recipient.isSelected.set(false)
        val left = selectedRecipients.value.filter { it.id != recipient.id }
        selectedRecipients.value = left
        // With nobody left, the screen returns to a new message and nothing is being created.
        if (left.isEmpty()) {
            isCreating.value = false
            threadState.value = ThreadState.NewThread
        } else {
            viewModelScope.launch {
                repository.findThread(left.map { it.id }).collect(messagethread.FindChatThreadCollector(this, this@MessagesThreadViewModel))
            }
        }
    }

    override fun resendMessage(message: AssignmentItemUI?) {
        // Only failed messages open the sheet; taps on sending or sent ones do nothing.
        if (message != null && message.status == MessageThreadRepository.STATUS_FAILED) {
            sendEvent(FailedMessage(message))
        }
    }

    /** Sends a failed message again. */
    fun retry(message: AssignmentItemUI) {
        // The result is false when the message is no longer pending, and then nothing is queued.
        if (repository.retry(message.id)) messageToSend.value = message.id
    }

    /** Drops a failed message. */
    fun drop(message: AssignmentItemUI) = repository.drop(message.id)

    /** A received message was opened: the server marks it read. */
    fun markRead(message: AssignmentItemUI) {
        viewModelScope.launch { repository.markRead(message.id) }
    }

    /** Writes the file at [url] into [target]; [listener] hears how it ends. */
    fun saveAttachment(url: String, resolver: ContentResolver, target: Uri, listener: AttachmentSelectionStore.DownloadListener) {
        viewModelScope.launch {
            // repository.download catches its own errors, so the listener hears one of the two
            // outcomes unless the scope is cancelled.
            if (repository.download(url, resolver, target)) listener.onDownloadSuccess(url) else listener.onDownloadFailed(url)
        }
    }

    /** Pages of a thread's messages, oldest first; the last page ends with those still being sent. */
    private inner class MessagesSource(private val threadId: String) : PagingSource<Int, AssignmentItemUI>() {
        /**
         * A null key makes every refresh start again from page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, AssignmentItemUI>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AssignmentItemUI> {
            // A thread not created yet has nothing to load and no further pages.
            if (threadId.isBlank()) return LoadResult.Page(emptyList(), null, null)
            // The first load has no key, and a refresh has none either, so both start at page 0;
            // later pages are only appended.
            val page = params.key ?: 0
            return try {
                val answer = repository.messages(threadId, page, PAGE_SIZE)
                val rows = answer.items.map { MessageThreadRepository.toMessage(it) }
                // For example, with a total of 65 and 30 per page, pages 0 and 1 cover 60. Page 2
                // reaches 90, which is at least 65, so it is last and the pending messages follow
                // its rows. An empty page also counts as last.
                val last = (page + 1) * PAGE_SIZE >= answer.total || rows.isEmpty()
                LoadResult.Page(
                    if (last) rows + repository.pendingOf(threadId) else rows,
                    if (page == 0) null else page - 1,
                    if (last) null else page + 1,
                )
            } catch (e: Exception) {
                // The server can't be reached: the messages read before stay, with those not sent.
                LoadResult.Page(messages.value.orEmpty().filter { it.status == 0 } + repository.pendingOf(threadId), null, null)
            }
        }
    }

    companion object {
        /**
         * The same size is sent to the service and used by the paged list, so the last-page test
         * matches the server's pages.
         */
        const val PAGE_SIZE = 30
        const val MAX_IMAGES = 5
        const val MAX_DOCUMENTS = 5
    }
}
