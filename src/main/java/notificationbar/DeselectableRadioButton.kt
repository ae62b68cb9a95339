/*
 * A radio button that can be unchecked by tapping it again: toggling an already checked button
 * clears the check of its RadioGroup parent, while an unchecked button toggles normally.
 */
package notificationbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import com.branelor.wolfpoint.R
import com.google.android.material.radiobutton.MaterialRadioButton

class DeselectableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {

    override fun toggle() {
        if (isChecked) {
            val parent = parent
            // A checked button with no RadioGroup parent stays checked.
            if (parent is RadioGroup) parent.clearCheck()
        } else super.toggle()
    }
}
