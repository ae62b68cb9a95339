/*
 * Click listener that flips a dropdown's options between shown and gone. The arrow turns to 180
 * degrees when opening and back to 0 when closing, over 200 ms.
 */
package forms.ui

import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

/** Opens or closes a dropdown field's options, turning its arrow. */
class DropdownToggleListener(
    private val builder: FormBuilder,
    private val divider: View,
    private val label: TextView,
    private val options: RadioGroup,
    private val icon: ImageView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // INVISIBLE counts as closed, so a tap on it opens the options.
        val open = options.visibility != View.VISIBLE
        options.visibility = if (open) View.VISIBLE else View.GONE
        icon.animate().rotation(if (open) 180f else 0f).setDuration(200).start()
    }
}
