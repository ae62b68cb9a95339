/*
 * A suspend function object: it searches the repository for a thread with these participants and
 * hands each emitted result, together with the caller's scope, to FindChatThreadCollector.
 */
package messagethread

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Run when a recipient is chosen: looks for the thread of the chosen [participantIds]; the
 * collector shows it, or starts a new one when there is none.
 */
class CreateThreadTask(
    private val viewModel: MessageThreadViewModel,
    private val participantIds: List<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException for any other MessageThreadViewModel type.
        val threadViewModel = viewModel as MessagesThreadViewModel
        threadViewModel.repository.findThread(participantIds).collect(FindChatThreadCollector(scope, threadViewModel))
    }
}
