/*
 * A single shared holder of the thread repository and the draft text, kept between closing a
 * thread and opening it again.
 */
package threads

import com.branelor.rooms.message_thread.provider.MessageThreadRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chat thread that is open. Closing it keeps the text that was being written, so that the
 * thread can show it again when it is opened next.
 */
@Singleton
class ThreadUseCase @Inject constructor(@JvmField val repository: MessageThreadRepository) {
    /**
     * Volatile, so a draft saved on one thread is seen by readers on another. Only closeThread
     * writes it.
     */
    @Volatile
    var draft: String = ""
        private set

    fun closeThread(draft: String) {
        this.draft = draft
    }
}
