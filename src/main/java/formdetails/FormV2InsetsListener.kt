/*
 * Window insets listener that sets a view's bottom padding to the keyboard's height.
 */
package formdetails

import android.view.View
import android.view.WindowInsets
import com.branelor.media.forms_v2.details.FormV2DetailsFragment

/** Keeps the form above the keyboard: the root's bottom padding follows the keyboard's height. */
class FormV2InsetsListener(private val fragment: FormV2DetailsFragment) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // The IME inset (API 30 and up) is 0 while the keyboard is hidden, which removes the
        // padding. The other paddings are kept, and the insets are returned unconsumed.
        val bottom = insets.getInsets(WindowInsets.Type.ime()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }
}
