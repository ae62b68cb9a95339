/*
 * Stores the attachments screen's thread id in a Bundle under threadId and reads it back.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs

/** The thread whose files the attachments screen lists. */
data class MessagesThreadAttachmentsArgs(val threadId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("threadId", threadId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsArgs {
            bundle.classLoader = MessagesThreadAttachmentsArgs::class.java.classLoader
            // A bundle without threadId throws IllegalArgumentException with the message below
            // rather than passing null on.
            return MessagesThreadAttachmentsArgs(
                requireNotNull(bundle.getString("threadId")) { "Argument \"threadId\" is missing" }
            )
        }
    }
}
