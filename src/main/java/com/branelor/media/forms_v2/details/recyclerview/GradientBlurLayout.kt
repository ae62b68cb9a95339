/*
 * A FrameLayout whose alpha follows a radius that setBlurRadius keeps in range.
 */
package com.branelor.media.forms_v2.details.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A veil over a question card that thickens with its blur radius (0 to 25), so cards away from the
 * current one fade into the background.
 */
class GradientBlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var blurRadius: Int = 0
        /**
         * Set only through setBlurRadius, so it always stays between 0 and 25.
         */
        private set

    fun setBlurRadius(radius: Int) {
        blurRadius = radius.coerceIn(0, MAX_RADIUS)
        // Alpha rises linearly with the radius: 10 gives 0.4, 25 or more gives 1, and a negative
        // radius gives 0.
        alpha = blurRadius / MAX_RADIUS.toFloat()
    }

    companion object {
        const val MAX_RADIUS = 25
    }
}
