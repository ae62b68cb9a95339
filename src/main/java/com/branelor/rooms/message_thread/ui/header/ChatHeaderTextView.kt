/*
 * Measures a header text view and, when its text does not fit in maxLines at the measured width,
 * replaces it with the ellipsized text followed by a formatted label carrying a count taken from
 * the comma-separated remainder of thread's threadName. The two parts get different text
 * appearances. thread must be set before measuring for a count to exist, and the formatted label
 * is kept in ellipsis and reused as the reserved width in later measurements.
 */
package com.branelor.rooms.message_thread.ui.header

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.wolfpoint.R
import app.extensions.orZero

class ChatHeaderTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    /*
    We need to store the original ThreadUI here so that we can get the participants list when onMeasure()
    is called in order to calculate the number of hidden participants.
     */
    @JvmField
    var thread: ThreadUI? = null
    var ellipsis: String = defaultEllipsis.toString()
    private val styledText = SpannableStringBuilder()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Usable line width excludes the compound paddings; multiplying by maxLines treats all
        // lines as one run, e.g. 300px wide with maxLines 2 gives 600.
        val width = measuredWidth.toFloat() - compoundPaddingLeft - compoundPaddingRight
        val availableWidth = (maxLines * width)

        val actualEllipsize = TextUtils.ellipsize(text, paint, availableWidth, ellipsize)
        // Strings are compared because ellipsize returns the text unchanged when it fits, so only
        // overflowing text is rebuilt.
        if (actualEllipsize.toString() != text.toString()) {
            // Room for the label is taken from each line, e.g. (300 - 40) * 2 = 520.
            val ellipsizedWidth = (width - paint.measureText(ellipsis)) * maxLines
            val ellipsizedText = TextUtils.ellipsize(text, paint, ellipsizedWidth, ellipsize)
            // The part of threadName past the ellipsized length is split on commas and the pieces
            // are counted; with a null thread the count is null.
            var participantsCount = thread
                ?.threadName
                ?.substring(ellipsizedText.length, thread?.threadName?.length.orZero())
                ?.split(",")
                ?.size

            ellipsis =
                String.format(context.getString(R.string.chat_header_ellipsis), participantsCount)

            // The first span runs through the ellipsis character; if it is absent, indexOf gives
            // -1, textLen is 0 and the whole text takes the label style.
            val textLen: Int = ellipsizedText.indexOf(defaultEllipsis) + 1
            // The builder is reused between measurements, so it is cleared first.
            styledText.clear()
            styledText
                .append(ellipsizedText)
                .append(ellipsis)
            styledText.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Body2),
                0,
                textLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledText.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Chat_Ellipsis),
                textLen,
                styledText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = styledText
        }
    }

    /**
     * U+2026, the single horizontal ellipsis character searched for above to split the spans.
     */
    private val defaultEllipsis: Char
        get() = '\u2026'
}
