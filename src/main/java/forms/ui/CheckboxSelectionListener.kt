/*
 * Listener for one check box field. It keeps the picked options in the order they were picked and
 * mirrors them into the label's tag and text. Picking "A", then "B", then unchecking "A" leaves
 * "B" in both.
 */
package forms.ui

import android.widget.TextView
import models.FormField

/**
 * Keeps the picked options of one check box field in [selectedOptions] and shows them in the
 * field's label (its tag holds them for sending); with none picked the label is the field's own.
 */
class CheckboxSelectionListener(
    private val selectedOptions: ArrayList<String>,
    private val builder: FormBuilder,
    private val label: TextView,
    private val field: FormField,
) : FormBuilder.FieldChangeListener {
    override fun onChanged(key: String, checked: Boolean) {
        if (checked) {
            // The guard keeps a repeated check from listing an option twice.
            if (key !in selectedOptions) selectedOptions.add(key)
        } else {
            selectedOptions.remove(key)
        }
        val picked = selectedOptions.joinToString(", ")
        label.tag = picked
        label.text = picked.ifEmpty { field.label }
        if (picked.isNotEmpty()) label.error = null
    }
}
