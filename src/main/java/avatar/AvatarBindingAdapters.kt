/*
 * Binding adapter that joins the non-blank first and last names (for example "Ann" and " " give
 * "Ann") and passes the result to loadAvatar with the picture URL.
 */
package avatar

import android.widget.ImageView
import app.util.loadAvatar

/** A person's picture, or the initials of the first and last name while it loads or if it fails. */
object AvatarBindingAdapters {
    @JvmStatic
    fun setAvatar(view: ImageView, avatarUrl: String?, firstName: String?, lastName: String?) {
        val name = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
        loadAvatar(view, avatarUrl, name, null, null, null)
    }
}
