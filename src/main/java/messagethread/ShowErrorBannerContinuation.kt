/*
 * Emits a one-shot Event carrying the error banner text resource into the view model's
 * errorBannerEvents, and suspends for as long as that emit does.
 */
package messagethread

import app.util.Event
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.wolfpoint.R

suspend fun MessagesThreadViewModel.showMessageFailedToSendErrorBanner() {
    errorBannerEvents.emit(
        Event(
            R.string.error_banner_content
        )
    )
}
