/*
 * Forwards a check box change to the field's selection listener, keyed by the option's label, so
 * two options with the same label share one entry.
 */
package forms.ui

import android.widget.CompoundButton
import models.FormFieldOption

/** Hands a check box's change on to its field's listener, under the option's label. */
class CheckedChangeListener(
    private val listener: CheckboxSelectionListener,
    private val option: FormFieldOption,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        listener.onChanged(option.label, isChecked)
    }
}
