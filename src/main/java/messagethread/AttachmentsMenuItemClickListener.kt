/*
 * Reads the open thread's id from the fragment's view model and opens the attachments screen with
 * it.
 */
package messagethread

import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/** The toolbar's attachments item: opens the list of the thread's files. */
class AttachmentsMenuItemClickListener(private val fragment: MessagesThreadFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val threadId = fragment.viewModel.thread.value?.id
        // With no loaded thread or a blank id this returns false, so the click counts as
        // unhandled.
        if (threadId.isNullOrBlank()) return false
        NavHostFragment.findNavController(fragment).navigate(ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(threadId))
        return true
    }
}
