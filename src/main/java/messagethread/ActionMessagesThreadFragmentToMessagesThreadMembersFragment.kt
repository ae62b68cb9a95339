/*
 * Navigation action from the messages thread screen to its members screen. It passes the thread id
 * as a String under the key threadId, which must match the destination's argument name.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

data class ActionMessagesThreadFragmentToMessagesThreadMembersFragment(val threadId: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_messages_thread_fragment_to_messages_thread_members_fragment
    override fun getArguments(): Bundle = Bundle().apply { putString("threadId", threadId) }
}
