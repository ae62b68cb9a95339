/*
 * State that the thread screen's bindings read and write, kept in LiveData fields and one
 * StateFlow that both the bindings and the subclass change. JvmField exposes them to the generated
 * binding code as plain fields rather than getters. Subclasses answer the two abstract callbacks
 * for a chosen recipient and a tapped failed message.
 */
package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.MutableLiveData
import app.recipients.AssignmentItemUI
import app.recipients.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import common.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What a thread's bindings read and write: the thread and its title, the recipient search and the
 * chosen recipients, and which part of the screen shows. [MessagesThreadViewModel] is the one
 * thread view model; this is its side that the generated bindings see.
 */
abstract class MessageThreadViewModel : BaseViewModel() {

    /**
     * NewThread: a new message, no recipient yet; SearchingRecipients: typing a name;
     * CreatingThread: recipients with no thread yet (the first message creates it);
     * ExistingThread: a thread with its messages.
     */
    enum class ThreadState { CreatingThread, NewThread, SearchingRecipients, ExistingThread }

    @JvmField
    val thread = MutableLiveData<ThreadUI>()

    @JvmField
    val searchText = MutableLiveData("")

    @JvmField
    val threadState = MutableLiveData<ThreadState>()

    @JvmField
    val isNewMessage = MutableLiveData(false)

    @JvmField
    val threadTitle = MutableLiveData("")

    /** Any value closes the thread screen. */
    @JvmField
    val navigateBack = MutableLiveData<Any>()

    /**
     * As a StateFlow it always has a value, which the subclass reads directly and also turns into
     * LiveData for its observers.
     */
    @JvmField
    val selectedRecipients = MutableStateFlow<List<RecipientUI>>(emptyList())

    /** A recipient was just chosen in the search list. */
    abstract fun onRecipientAdded()

    /** A tap on "tap to send again" under a message. */
    abstract fun resendMessage(message: AssignmentItemUI?)
}
