/*
 * Once the TextView has its text, this turns the "vs" inside an upcoming matchup into a badge
 * span. Anything else is left untouched.
 */
package app.ui.common

import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import app.athletics.scores.AthleticScore
import app.athletics.ui.ScoreBadgeSpan

/**
 * Runs once the matchup text is laid out: draws the "vs" between the two team names of an
 * upcoming game as a round badge.
 */
class DelayedStatusRunnable(private val view: TextView, private val score: AthleticScore) : Runnable {
    override fun run() {
        // A null text ends the run without changes.
        val text = view.text?.toString() ?: return
        val at = text.indexOf("  vs  ")
        // Example: in "Lions  vs  Bears" the match is at 5, so the span below covers 7 to 9, which
        // is exactly "vs".
        if (at < 0 || !score.isUpcoming) return
        val spannable = SpannableString(text)
        spannable.setSpan(ScoreBadgeSpan(view.context), at + 2, at + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannable
    }
}
