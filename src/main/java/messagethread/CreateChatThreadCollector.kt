/*
 * Collects the result of creating a chat thread. On success it clears isCreating, posts the mapped
 * thread, waits 500 ms, then starts sending the initial message with the given title; on failure
 * it shows an error banner. Other result kinds are ignored.
 */
package messagethread

import api.ApiResult
import app.util.Event
import threads.ThreadDto
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.wolfpoint.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CreateChatThreadCollector (private val viewModel: MessagesThreadViewModel, private val title: String): FlowCollector<ApiResult<ThreadDto>> {

    override suspend fun emit(value: ApiResult<ThreadDto>) {
        if (value is ApiResult.SubmissionSuccess) {
            viewModel.isCreating.emit(false)
            viewModel.postThread(viewModel.threadMapper.map(value.data))
            delay(500)
            // Launched in viewModelScope rather than called directly, so emit returns without
            // waiting for the send.
            viewModel.viewModelScope.launch {
                sendInitialMessage(viewModel = viewModel, title = title)
            }
        }

        if (value is ApiResult.Failure) {
            viewModel.bannerEvents.emit(Event(R.string.error_create_thread_banner_content))
        }
    }
}
