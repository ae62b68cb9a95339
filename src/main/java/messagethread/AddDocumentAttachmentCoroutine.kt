/*
 * Suspend function object that emits one banner Event with the chat_max_documents string to the
 * view model's bannerEvents; its scope argument is unused.
 */
package messagethread

import app.util.Event
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.wolfpoint.R
import kotlinx.coroutines.CoroutineScope

internal class AddDocumentAttachmentCoroutine (private val viewModel: MessagesThreadViewModel): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bannerEvents.emit(Event(R.string.chat_max_documents))
    }
}
