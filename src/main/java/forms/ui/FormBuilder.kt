/*
 * Builds a form's widgets in code inside one ConstraintLayout and stacks them from top to bottom.
 * Each add method creates a view and gives it an id equal to the container's child count at that
 * moment. It then adds the view and can anchor it below the view added before it through
 * constrainBelow. Every constraint change clones the whole container into the shared
 * constraintSet, edits it and applies it back, so calls must run one after another on the UI
 * thread. Views that hold answers are recorded in answerViews together with their field key, for
 * reading later.
 */
package forms.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import answers.FieldAnswer
import app.util.dpToPx
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.wolfpoint.R
import com.google.android.material.textfield.TextInputEditText
import models.FormField
import notificationbar.DeselectableRadioButton
import java.util.Calendar

class FormBuilder(
        val context: Context,
        val container: ConstraintLayout,
        val fontColor: String
) {
    /**
     * Spacing scale built from dpToPx results, used as margins and padding here and by callers
     * that lay out their own field rows.
     */
    val spacingXs = dpToPx(4)
    val spacingS = dpToPx(8)
    val spacingM = dpToPx(12)
    val spacingL = dpToPx(18)
    val spacingXl = dpToPx(24)
    val buttonPadding = dpToPx(48)
    val calendar = Calendar.getInstance()
    /**
     * Reused by every constraint edit; each edit starts with clone(container), so nothing from an
     * earlier edit carries over.
     */
    val constraintSet = ConstraintSet()
    /**
     * Radio tint states: darkGray when unchecked, colorPrimary when checked.
     */
    private val radioButtonStateList = ColorStateList(
            arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                    context.resources.getColor(R.color.darkGray, null),
                    context.resources.getColor(R.color.colorPrimary, null)
            )
    )
    /**
     * Each entry pairs a field key with the view that holds its answer; a key can occur more than
     * once, as the date field adds two inputs under one key.
     */
    val answerViews = ArrayList<FieldAnswer>()

    interface FieldChangeListener {
        fun onChanged(
                key: String,
                checked: Boolean
        )
    }

    /**
     * Pins viewId below aboveViewId with topMargin and ties it to the parent's start and end, so a
     * MATCH_CONSTRAINT view fills the row and a WRAP_CONTENT view is centred. The default
     * aboveViewId is computed at call time as the second-to-last child, which is the right anchor
     * only when viewId was the last view added; otherwise pass the anchor explicitly. The default
     * needs at least two children, because getChildAt returns null for a missing index.
     */
    fun constrainBelow(
            viewId: Int,
            topMargin: Int = 0,
            aboveViewId: Int = container.getChildAt(container.childCount - 2).id
    ) {
        constraintSet.apply {
            clone(container)
            connect(viewId, ConstraintSet.TOP, aboveViewId, ConstraintSet.BOTTOM, topMargin)
            connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(container)
        }
    }


    fun addTextInput(
            field: FormField,
            shouldConstrainBelow: Boolean = false
    ): TextInputEditText {
        val textInput = TextInputEditText(
                context, null
        ).apply {
            // The id equals the child index this view gets once added, e.g. 5 when five children
            // already exist.
            id = container.childCount
            hint = field.label
            // Only these four field types get a special keyboard; every other type falls back to
            // plain text.
            inputType = when (field.type) {
                FormFieldTypes.PHONE_FIELD -> InputType.TYPE_CLASS_PHONE
                FormFieldTypes.DATE_FIELD -> InputType.TYPE_DATETIME_VARIATION_NORMAL
                FormFieldTypes.EMAIL_FIELD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                FormFieldTypes.WEBSITE_FIELD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                else -> InputType.TYPE_CLASS_TEXT
            }
            // The width comes from the start and end constraints, which constrainBelow or the
            // caller supplies.
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(
                    spacingXs, 0, 0, spacingM
            )
            setTextAppearance(R.style.TextAppearance_Branelor_Body1)
        }
        container.addView(textInput)
        // Off by default so callers such as the date field can place the input against their own
        // anchors.
        if (shouldConstrainBelow) {
            constrainBelow(
                    textInput.id, spacingS
            )
        }
        // Recorded under the field key so the typed text can be collected later.
        answerViews.add(FieldAnswer(field.key, textInput))
        return textInput
    }

    /**
     * Returns a radio button ready for a RadioGroup; this method does not add it anywhere.
     */
    fun createRadioButton(s: String): View {
        val radioButton = DeselectableRadioButton(
                context, null
        ).apply {
            id = View.generateViewId()
            // The tag holds the same generated id as the view.
            tag = id
            text = s
            background=null
        }

        val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
        )
        // A new view has no layout params yet, so the safe casts fall back to 0 for the left and
        // top margins; the end margin comes from the fresh params, and the bottom margin is a
        // fixed negative value.
        params.setMargins(
                (radioButton.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                (radioButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                params.marginEnd,
                -24
        )

        radioButton.layoutParams = params

        radioButton.setButtonDrawable(R.drawable.radio_button)

        return radioButton
    }


    /**
     * Adds a label. When isTitle is true it shows field.title in bold with the optional fontColor;
     * when false it shows field.label in a body style. If constrainBelow is true, it is anchored
     * under the previous view with spacingL for titles or spacingS for labels.
     */
    fun addTextView(
            field: FormField,
            isTitle: Boolean,
            constrainBelow: Boolean
    ): TextView {
        val textView = TextView(
                context
        ).apply {
            id = container.childCount
            text = if (isTitle) field.title else field.label
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            if (isTitle) setTextAppearance(
                    R.style.TextAppearance_Branelor_Body2
            ) else setTextAppearance(
                    R.style.TextAppearance_AppCompat_Body1
            )
            typeface = if (isTitle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            // Only titles are recoloured, and only when fontColor is non-empty; Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            if (fontColor.isNotEmpty() && isTitle) {
                setTextColor(
                        Color.parseColor(
                                fontColor
                        )
                )
            }

        }
        container.addView(
                textView
        )

        if (constrainBelow) {
            constrainBelow(
                    textView.id, if (isTitle) spacingL else spacingS
            )
        }
        return textView
    }


    /**
     * Adds a row under viewAboveId made of a label and an expand/collapse icon, and returns them
     * as [label, icon]. Callers cast the two entries by position, so the order must stay.
     */
    fun addCheckboxRow(
            field: FormField,
            viewAboveId: Int
    ): Array<View> {
        // Added without anchoring, because the row needs its own constraints against viewAboveId,
        // which are set next.
        val titleText = addTextView(
                field, isTitle = false, constrainBelow = false
        )

        // sets up constraints of the title first
        constraintSet.apply {
            clone(
                    container
            )
            connect(
                    titleText.id, ConstraintSet.TOP, viewAboveId, ConstraintSet.BOTTOM
            )
            connect(
                    titleText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            applyTo(
                    container
            )
        }

        // creates the icon
        val arrowView = ImageView(
                context
        ).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                    spacingXl, spacingXl
            )
            // Read after the label was added, so this id is one higher than the label's.
            id = container.childCount
            setImageResource(
                    R.drawable.asl_expand_collapse
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // adds the icon to the container
        container.addView(arrowView)

        // keeps the icon below the view above, at the end of the container, with the title ending at the icon
        constraintSet.apply {
            clone(container)
            connect(
                    arrowView.id,
                    ConstraintSet.TOP,
                    viewAboveId,
                    ConstraintSet.BOTTOM,
                    dpToPx(4)
            )
            connect(
                    arrowView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
            )
            // Ending the label at the icon's start keeps long text from running under the icon.
            connect(
                    titleText.id, ConstraintSet.END, arrowView.id, ConstraintSet.START
            )
            applyTo(container)
        }

        return arrayOf(
                titleText, arrowView
        )
    }


}
