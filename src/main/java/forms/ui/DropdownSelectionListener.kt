/*
 * Radio group listener for a dropdown field. A picked option's text replaces the label and clears
 * its error; the options are hidden and the arrow turns back to 0 degrees over 200 ms.
 */
package forms.ui

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import models.FormField

/** Shows the option picked in a dropdown field in its label and closes the options. */
class DropdownSelectionListener(
    private val options: RadioGroup,
    private val builder: FormBuilder,
    private val label: TextView,
    private val field: FormField,
    private val divider: View,
    private val icon: ImageView,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // When the check is cleared, checkedId is -1 and no button is found. The label then
        // returns to the field's own, and the options stay as they are.
        val picked = group.findViewById<RadioButton>(checkedId)?.text?.toString()
        label.text = picked ?: field.label
        if (picked != null) {
            label.error = null
            options.visibility = View.GONE
            icon.animate().rotation(0f).setDuration(200).start()
        }
    }
}
