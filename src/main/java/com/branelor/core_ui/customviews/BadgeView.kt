/*
 * Draws a filled circle in the unread badge color, sized to the view, and hides itself while the
 * count is zero or negative.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.wolfpoint.R

/** A small dot that marks something unread. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.unread_badge)
    }

    /** The count of unread items; the badge shows only while there are some. */
    var badgeCount: Int = 0
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so a hidden badge takes no space; a negative count hides
            // it too.
            visibility = if (value > 0) VISIBLE else GONE
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius comes from the shorter side: a 20 by 12 view gets a circle of radius 6
        // centred at 10, 6.
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
