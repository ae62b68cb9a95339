/*
 * Passes layout changes from the attachments controller on to the sender box as a layout request.
 */
package attachments

import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox

/** Lays the sender box out again when its attachment strips appear or go. */
class LayoutUpdateCallback(private val senderBox: SenderCenterBox) {
    fun onLayoutChanged() {
        senderBox.requestLayout()
    }
}
