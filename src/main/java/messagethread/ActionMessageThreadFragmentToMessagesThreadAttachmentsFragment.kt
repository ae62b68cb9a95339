/*
 * Navigation action from the message thread screen to its attachments screen. It puts the thread
 * id in the arguments Bundle under the key threadId, which must match the destination's argument
 * name.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

data class ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(val threadId: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_message_thread_fragment_to_messagesThreadAttachmentsFragment
    override fun getArguments(): Bundle = Bundle().apply { putString("threadId", threadId) }
}
