/*
 * Collects the result of looking up a chat thread and turns it into view model state. A found
 * thread is mapped and posted, failure code 5 switches to creation mode with an empty thread, and
 * other failures show an error banner.
 */
package messagethread

import api.ApiResult
import threads.ThreadDto
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.wolfpoint.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.util.Event

internal class FindChatThreadCollector (private val coroutineScope: CoroutineScope, private val viewModel: MessagesThreadViewModel): FlowCollector<ApiResult<ThreadDto>> {

    override suspend fun emit(value: ApiResult<ThreadDto>) {
        val it = value
        if (it is ApiResult.SubmissionSuccess) {
            // A success whose data is null shows the error banner and is not treated as a missing
            // thread.
            it.data?.let {dto ->
                viewModel.postThread(viewModel.threadMapper.map(dto))
            }?: viewModel.bannerEvents.emit(Event(R.string.error_create_thread_banner_content))
        }

        if (it is ApiResult.Failure) {
            // Code 5: no thread exists yet, so an empty one is shown for creation
            if (it.code == 5) {
                viewModel.isCreating.emit(true)
                viewModel.postThread(ThreadUI("", emptyList()))
            } else {
                viewModel.bannerEvents.emit(Event(R.string.error_create_thread_banner_content))
            }
        }
    }
}
