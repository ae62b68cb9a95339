/*
 * Sends the text typed before the thread existed as the thread's first message, through the view
 * model.
 */
package messagethread

import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel

/** The first message of a thread just created: [title] is the text written before it existed. */
suspend fun sendInitialMessage(viewModel: MessagesThreadViewModel, title: String) {
    viewModel.sendMessage(title)
}
