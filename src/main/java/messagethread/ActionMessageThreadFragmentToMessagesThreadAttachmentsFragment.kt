package messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

/**
 * Action to the attachments screen. The "threadId" key must match the argument name declared by
 * the destination.
 */
data class ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(val threadId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_message_thread_fragment_to_messagesThreadAttachmentsFragment
    override val arguments: Bundle
        get() = Bundle().apply { putString("threadId", threadId) }
}
