/*
 * Builds letter avatars. The Builder collects text, colours, a shape and a type, then build wraps
 * them in an immutable IconOptions inside a LetterAvatarDrawable. The drawable fills its bounds
 * with the shape in the background colour and adds an inset ring for the dominant-child type. It
 * then draws the text bold and centred. Ring and text are sized from the smaller side of the
 * bounds, so they also fit non-square bounds.
 */
package notificationbar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.Shape

/** How a letter avatar looks: shown while a picture loads, or for a person without one. */
class IconOptions private constructor(
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val shape: Shape,
    val type: Int,
) {
    /**
     * The defaults give white text on a grey oval, with empty text and no ring.
     */
    class Builder {
        var text: String = ""
        var textColor: Int = Color.WHITE
        var backgroundColor: Int = Color.GRAY
        var shape: Shape = OvalShape()

        /** [TYPE_DOMINANT_CHILD] rings the shape in the text colour; 0 is plain. */
        var type: Int = 0

        /**
         * Each call takes the builder's current values, so one builder can make several avatars.
         */
        fun build(): Drawable = LetterAvatarDrawable(IconOptions(text, textColor, backgroundColor, shape, type))
    }

    companion object {
        /** The avatar of the profile that the guardian's view is about (the dominant child). */
        const val TYPE_DOMINANT_CHILD = 4
    }
}

/** The avatar's shape filled with its background colour, with its letters centred on it. */
private class LetterAvatarDrawable(private val options: IconOptions) : Drawable() {

    /**
     * A ShapeDrawable only draws within its own bounds, so onBoundsChange keeps them equal to this
     * drawable's.
     */
    private val background = ShapeDrawable(options.shape).apply { paint.color = options.backgroundColor }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = options.textColor
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = options.textColor
        style = Paint.Style.STROKE
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        background.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        background.draw(canvas)
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        if (options.type == IconOptions.TYPE_DOMINANT_CHILD) {
            // For 64 px square bounds the stroke is 4 px. The oval is inset by 2 px on each side,
            // so the whole stroke stays inside the bounds.
            ringPaint.strokeWidth = size / 16
            canvas.drawOval(
                bounds.left + ringPaint.strokeWidth / 2, bounds.top + ringPaint.strokeWidth / 2,
                bounds.right - ringPaint.strokeWidth / 2, bounds.bottom - ringPaint.strokeWidth / 2,
                ringPaint,
            )
        }
        textPaint.textSize = size / 2.5f
        // Ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down until the glyphs sit centred on the middle. With 64 px bounds the text size is 25.6
        // px.
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(options.text, bounds.exactCenterX(), y, textPaint)
    }

    /**
     * Applied to the shape, the text and the ring, so a faded avatar fades evenly.
     */
    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        textPaint.alpha = alpha
        ringPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
