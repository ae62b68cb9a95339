/*
 * Loads a thread's members on each load call and publishes them as recipients sorted by
 * ParticipantRankSelector.
 */
package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.recipients.RecipientUI
import app.util.ActionDispatcher
import com.branelor.rooms.message_thread.provider.MessageThreadRepository
import kotlinx.coroutines.launch
import messagethread.ParticipantRankSelector
import javax.inject.Inject

/** The members of one thread, staff first. */
class MessagesThreadMembersViewModel @Inject constructor(
    private val repository: MessageThreadRepository,
) : ActionDispatcher() {

    val members = MutableLiveData<List<RecipientUI>>()

    fun load(threadId: String) {
        viewModelScope.launch {
            val answer = repository.members(threadId)
            // On a failure nothing is posted, so the list keeps whatever it showed before.
            if (answer is ApiResult.Success) {
                members.value = answer.data.map { MessageThreadRepository.toRecipient(it) }.sortedBy(ParticipantRankSelector)
            }
        }
    }
}
