/*
 * Sets a question's text on a TextView, and when isRequired.isTrue() is false it appends the
 * optional-label string and styles just that suffix with a text appearance span; a null question
 * is treated as empty.
 */
@file:JvmName("QuestionLabelFormatter")

package app.multipleselection

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.branelor.wolfpoint.R
import app.extensions.isTrue

fun setQuestionText(
    view: TextView,
    isRequired: Boolean?,
    question: String?
) {
    val q = question.orEmpty()
    val text = if (isRequired.isTrue()) {
        SpannableString(q)
    } else {
        val staticText = view.context.getString(R.string.question_optional_label)
        val text = q + staticText
        SpannableString(text).apply {
            setSpan(
                TextAppearanceSpan(view.context, R.style.TextAppearance_Branelor_Body2),
                text.indexOf(staticText),
                text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    // SPANNABLE buffer type keeps the text as a Spannable, so the appended label keeps its span.
    view.setText(text, TextView.BufferType.SPANNABLE)
}
