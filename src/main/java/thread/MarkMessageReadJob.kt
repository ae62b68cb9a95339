/*
 * A suspend function object that runs in a coroutine scope. It finds the message behind a tapped
 * row and asks the adapter's view model to mark it read.
 */
package thread

import androidx.recyclerview.widget.RecyclerView
import app.thread.adapters.MessagesAdapter
import kotlinx.coroutines.CoroutineScope

/** A received message was tapped open: the server marks it read. */
class MarkMessageReadJob(
    private val holder: MessagesAdapter.ReceivedMessageViewHolder,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val position = holder.bindingAdapterPosition
        // A holder no longer bound to a row, for example after its item was removed, reports
        // NO_POSITION, and then nothing is marked.
        if (position == RecyclerView.NO_POSITION) return
        // When the adapter has no item at the position, the job stops.
        val message = holder.adapter.getItem(position) ?: return
        holder.adapter.viewModel.markRead(message)
    }
}
