/*
 * Placeholder view that sets its background from attributes, tints it soft gray and starts the
 * placeholder animation at construction, all from one TypedArray that is recycled afterwards.
 */
package com.branelor.core_ui.customviews

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import com.branelor.wolfpoint.R
import kotlin.random.Random
import app.util.StyleableAttrs

class PlaceHolderView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    init {
        with(
            context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.placeHolderViewAttrs
            )
        ) {
            try {
                // A background resource at index 1 wins; without it, the flag at index 0 picks the
                // circle drawable or the default one.
                setBackgroundResource(
                    getResourceId(
                        1,
                        when (getBoolean(0, false)) {
                            true -> R.drawable.placeholder_loading_circle
                            else -> R.drawable.placeholder_loading
                        }
                    )
                )
                setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.softGray))
                // when the flag is set, the placeholder is randomly shown or hidden
                visibility =
                    if (getBoolean(2, false) && !Random.nextBoolean()) View.GONE else View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.placeholder))
            } finally {
                // Recycled in finally, so the TypedArray is released even when a lookup throws.
                recycle()
            }
        }
    }

}
