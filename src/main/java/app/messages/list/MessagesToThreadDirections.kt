/*
 * Navigation action from the messages list to a message thread, carrying one ThreadUI argument
 * under the key "thread". getArguments chooses Parcelable or Serializable storage by checking
 * ThreadUI's class. Equality and hashing depend only on the thread, so two directions for equal
 * threads are equal.
 */
package app.messages.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.wolfpoint.R
import java.io.Serializable

class MessagesToThreadDirections(
    val thread: ThreadUI
) : NavDirections {
    override fun getActionId() = R.id.action_messagesFragment_to_messagesThreadFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Checked on each call; if ThreadUI implements neither interface, getArguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putParcelable("thread", this.thread as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable)
        } else {
            throw UnsupportedOperationException(ThreadUI::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares the exact runtime class, so an instance of a subclass is never equal to
        // this one.
        if (other?.javaClass != javaClass) return false

        other as MessagesToThreadDirections

        if (thread != other.thread) return false

        return true
    }

    override fun hashCode(): Int = thread.hashCode()

    override fun toString(): String = "ActionMessagesFragmentToMessagesThreadFragment(thread=$thread)"
}
