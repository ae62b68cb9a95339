/*
 * Moves the conversations screen's two optional ids into and out of a Bundle under the keys
 * personId and chatThreadId.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavArgs

/** The conversations screen's arguments: a person to write to, or a thread to open (a push). */
data class MessagesListFragmentArgs(
    val personId: String? = null,
    val chatThreadId: String? = null,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("personId", personId)
        putString("chatThreadId", chatThreadId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesListFragmentArgs {
            bundle.classLoader = MessagesListFragmentArgs::class.java.classLoader
            // A missing key reads as null, matching the defaults, so an empty bundle gives neither
            // id.
            return MessagesListFragmentArgs(bundle.getString("personId"), bundle.getString("chatThreadId"))
        }
    }
}
