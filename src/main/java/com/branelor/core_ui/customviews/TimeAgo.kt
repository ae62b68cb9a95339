/*
 * Turns a date string passed to setText into a relative label (minutes or hours ago, yesterday, a
 * weekday with its date, or a date with its year) and hands that label to the TextView. The
 * condensed flag, read from XML in init or set later, swaps each label for a shorter string
 * resource. Text that is blank, equals "null", or throws ParseException from parseDate is passed
 * through unchanged. The label is computed once per setText call and is not refreshed as time
 * passes.
 */
package com.branelor.core_ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import extensions.parseDate
import com.branelor.wolfpoint.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("ResourceType")
class TimeAgo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    companion object {
        /**
         * obtainStyledAttributes returns values in this array's order, so init's getBoolean(1,
         * ...) reads condensed only because it sits at index 1.
         */
        private val styleAttributes = intArrayOf(android.R.attr.text, R.attr.condensed)
    }

    /**
     * Read at the start of each setText, so changing it affects only the next text that is set.
     */
    var condensed = false

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, styleAttributes)
            condensed = a.getBoolean(1, false)
            a.recycle()
        }
    }

    /**
     * month is a Calendar.MONTH value (0 for January), used directly as an index into the default
     * locale's short month names.
     */
    private fun getShortMonth(month: Int): String {
        return DateFormatSymbols().shortMonths[month]
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        var formattedText: String? = ""
        val condensed = this.condensed

        try {
            // toString() of a null CharSequence yields "null", so this check also keeps a null
            // text from being parsed.
            text.toString().takeIf { it.isNotBlank() && it != "null" }?.let { textToParse ->

                val inputDate: Date = textToParse.parseDate()
                val now: Date = Date()
                // Positive for past dates; a future date gives negative days, hours and minutes,
                // which fail every range test and end in the just-now label.
                val mills: Long = now.time - inputDate.time
                // Each unit is truncated separately, e.g. 90 minutes gives days 0, hours 1,
                // minutes 90, so the hours branch wins.
                val days = TimeUnit.MILLISECONDS.toDays(mills)
                val hours = TimeUnit.MILLISECONDS.toHours(mills)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(mills)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = inputDate.time
                val am = "AM"
                val pm = "PM"
                // Calendar.HOUR runs 0 to 11 beside AM/PM, so 0 is shown as 12 (as AppUtils does).
                val hour = calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }

                /* Longer than a year */
                if (days > 365 && formattedText.isNullOrBlank()) {
                    // In condensed mode takeIf yields null, so the check below falls back to the
                    // shorter resource without the time.
                    formattedText = context.getString(
                        R.string.full_year,
                        getShortMonth(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.YEAR),
                        hour,
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM) am else pm
                    ).takeIf { !condensed }

                    if (formattedText == null) {
                        formattedText = context.getString(
                            R.string.condensed_year,
                            getShortMonth(calendar.get(Calendar.MONTH)),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.YEAR)
                        )
                    }
                } else if (days in 2..364 && (formattedText.isNullOrBlank())) {
                    // DAY_OF_WEEK runs 1 (Sunday) to 7, which lines up with
                    // DateFormatSymbols.weekdays, whose element 0 is empty.
                    val weekIndex = calendar.get(Calendar.DAY_OF_WEEK)
                    val week = DateFormatSymbols().weekdays[weekIndex]
                    formattedText = context.getString(
                        R.string.full_week,
                        week,
                        getShortMonth(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH),

                        hour,
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM) am else pm

                    ).takeIf { !condensed }

                    if (formattedText == null) {
                        formattedText = context.getString(
                            R.string.condensed_week,
                            getShortMonth(calendar.get(Calendar.MONTH)),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                    }

                } else if (days == 1L && formattedText.isNullOrBlank()) {
                    formattedText = context.getString(
                        R.string.full_yesterday,
                        hour,
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM) am else pm
                    ).takeIf { !condensed }

                    if (formattedText == null) {
                        formattedText = context.getString(
                            R.string.condensed_yesterday
                        )
                    }

                } else if (hours >= 1 && formattedText.isNullOrBlank()) {
                    formattedText = context.getString(
                        R.string.full_hours_ago.takeIf { !condensed } ?: R.string.condensed_hours,
                        hours
                    )
                } else if (minutes in 2..59 && formattedText.isNullOrBlank()) {
                    formattedText = context.getString(
                        R.string.full_minutes_ago.takeIf { !condensed }
                            ?: R.string.condensed_minutes, minutes
                    )
                } else if (formattedText.isNullOrBlank()) {
                    formattedText = context.getString(R.string.full_just_now)
                }


            }
        } catch (e: ParseException) {
            e.printStackTrace()
            print(Unit)
        }
        // A blank or missing label falls back to the raw text, so unparseable input is displayed
        // exactly as given.
        super.setText((formattedText?.takeIf { it.isNotBlank() } ?: text.toString()), type)
    }
}
