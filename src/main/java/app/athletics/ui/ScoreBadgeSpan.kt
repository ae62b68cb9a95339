package app.athletics.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import app.util.getThemeColor
import com.branelor.wolfpoint.R
import kotlin.math.roundToInt

class ScoreBadgeSpan(context: Context?) : ReplacementSpan() {
    var primaryColor = 0
    var surfaceColor = 0

    /**
     * Without a context both colors stay 0, which is fully transparent, so nothing visible is
     * drawn.
     */
    init {
        if (context != null) {
            surfaceColor = getThemeColor(context, R.attr.colorSurface)
            primaryColor = getThemeColor(context, R.attr.colorPrimary)
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = surfaceColor
        val radius = paint.measureText(text, start, end)
        //Text height also needs slight adjustment
        val height = (top - 1 + bottom).toFloat() / 2 * 1.15.toFloat()
        // The centre x is half the rounded text width past x, where the span is drawn (a width of
        // 40 gives x + 20). The circle radius is fixed at 26 px.
        canvas.drawCircle(x + radius.roundToInt().toFloat() / 2, height, 26f, paint)
        paint.color = primaryColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = paint.measureText(text, start, end).roundToInt()
}
