/*
 * Click listener for a date or time field. It opens the platform picker at the builder's shared
 * Calendar and writes the choice into the input as text. Any mode other than 0 opens the time
 * picker.
 */
package forms.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Locale

/** Opens the date picker ([mode] 0) or the time picker (1) and writes the choice into [input]. */
class DatePickerClickListener(
    private val input: TextInputEditText,
    private val builder: FormBuilder,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val calendar = builder.calendar
        if (mode == 0) {
            DatePickerDialog(builder.context, { _, year, month, day ->
                calendar.set(year, month, day)
                // Calendar months count from 0, so the third month arrives as 2 and is written
                // "03". Locale.US keeps the digits ASCII whatever the device locale.
                input.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
                input.error = null
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            TimePickerDialog(builder.context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // The time is written in 24-hour form, so hour 9, minute 5 becomes "09:05". The
                // shared Calendar keeps the choice, so the next picker this builder opens starts
                // there.
                input.setText(String.format(Locale.US, "%02d:%02d", hour, minute))
                input.error = null
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
    }
}
