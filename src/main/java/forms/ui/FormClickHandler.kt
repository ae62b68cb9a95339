/*
 * One click listener with two roles, chosen by constructor: with a fragment and section it
 * submits, and with an options layout and arrow it toggles them. Submitting reads each view the
 * builder registered and joins the values by field key. It then marks every required field left
 * empty, and sends the map to the fragment's view model only if none is.
 */
package forms.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.wolfpoint.R
import models.FormSection

/**
 * Two taps of the forms screen: the submit button (collects the answers of the builder's views
 * and sends them), and a check box field's row (shows or hides its options, turning the arrow).
 */
class FormClickHandler private constructor(
    private val fragment: FormsFragment?,
    private val builder: FormBuilder,
    private val section: FormSection?,
    private val options: LinearLayout?,
    private val icon: ImageView?,
) : View.OnClickListener {

    constructor(fragment: FormsFragment, builder: FormBuilder, section: FormSection) :
        this(fragment, builder, section, null, null)

    constructor(builder: FormBuilder, options: LinearLayout, icon: ImageView) :
        this(null, builder, null, options, icon)

    override fun onClick(view: View) {
        // Only the submit constructor sets both fragment and section, so the toggle form always
        // toggles.
        if (fragment != null && section != null) submit(fragment, section) else toggle()
    }

    private fun toggle() {
        val layout = options ?: return
        val open = layout.visibility != View.VISIBLE
        layout.visibility = if (open) View.VISIBLE else View.GONE
        icon?.animate()?.rotation(if (open) 180f else 0f)?.setDuration(200)?.start()
    }

    private fun submit(fragment: FormsFragment, section: FormSection) {
        val answers = LinkedHashMap<String, String>()
        var missing = false
        for (answer in builder.answerViews) {
            val value = valueOf(answer.view)
            if (value.isNotEmpty()) {
                // Several views under one key are joined with spaces in builder order: "Ann" then
                // "Lee" gives "Ann Lee". Empty values are skipped, so a key whose views are all
                // blank gets no entry.
                answers[answer.key] = answers[answer.key]?.let { "$it $value" } ?: value
            }
        }
        // Every missing field is marked before returning, so all errors show at once.
        for (field in section.fields) {
            if (field.required && answers[field.key].isNullOrEmpty()) {
                missing = true
                builder.answerViews.filter { it.key == field.key }.forEach { showRequired(it.view) }
            }
        }
        if (missing) return
        fragment.viewModel.submit(answers)
    }

    private fun showRequired(view: View) {
        val message = view.context.getString(R.string.form_required_field)
        when (view) {
            is TextView -> view.error = message
            is RadioGroup -> (view.getChildAt(view.childCount - 1) as? RadioButton)?.error = message
        }
    }

    private fun valueOf(view: View): String = when (view) {
        is EditText -> view.text?.toString().orEmpty().trim()
        is RadioGroup -> view.findViewById<RadioButton>(view.checkedRadioButtonId)?.text?.toString().orEmpty()
        // A check box field's label holds its picked options in its tag.
        else -> (view.tag as? String).orEmpty()
    }
}
