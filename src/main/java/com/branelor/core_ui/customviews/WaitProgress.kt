/*
 * Draws a loading overlay with a message and an optional animated indicator. Attributes come from
 * XML: index 0 is the background color resource, index 1 the animate flag, and index 2 the message
 * string. The setText overloads change the message later, and setVisibility restarts the animation
 * each time the view is shown.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.graphics.drawable.Animatable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.StyleableAttrs
import app.util.dpToPx
import app.util.startAnimatedImage
import com.branelor.wolfpoint.R

class WaitProgress
constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private lateinit var progressText: TextView
    private lateinit var progressIndicator: ImageView
    private var animateIndicator: Boolean = false

    init {
        inflate(context, R.layout.progress_indicator_element, this)


        val args = context.obtainStyledAttributes(attrs, StyleableAttrs.WaitProgress)
        try {

            // Being clickable and focusable lets the overlay take taps and focus itself instead of
            // passing them to the views below. The 200dp elevation draws it above siblings that
            // have lower elevation.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            elevation = 200.dpToPx.toFloat()

            progressText = findViewById(R.id.progress_text)!!
            progressIndicator = findViewById(R.id.progress_indicator)!!

            progressText.apply {
                // The message defaults to loading_progress when the attribute is absent.
                setText(args.getResourceId(2, R.string.loading_progress))
            }
            animateIndicator = args.getBoolean(1, false)
            if (animateIndicator) {
                progressIndicator.apply {
                    startAnimatedImage(this, R.drawable.ic_thrillshare_anim)
                }
            }

            // The attribute is read as a color resource id, not a color value, and then resolved
            // through ContextCompat.
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    args.getResourceId(0, R.color.primary_dark_alpha)
                )
            )

        } finally {
            args.recycle()
        }
    }

    // Also starts the indicator drawable through a cast to Animatable; the safe call skips a null
    // drawable.
    fun setText(@StringRes text: Int) {
        // Views may not be set yet when called during construction
        if (::progressText.isInitialized) {
            progressText.setText(text)
            (progressIndicator.drawable as Animatable?)?.start()
        }
    }

    // With animation enabled, the animated image is set again each time the view becomes visible.
    // The isInitialized check covers calls made before init has run.
    override fun setVisibility(visibility: Int) {
        if(visibility == View.VISIBLE){
            if(::progressIndicator.isInitialized && animateIndicator){
                startAnimatedImage(progressIndicator, R.drawable.ic_thrillshare_anim)
            }
        }
        super.setVisibility(visibility)
    }

    // Same behaviour as the resource overload, but takes a literal string.
    fun setText(string: String) {
        if (::progressText.isInitialized) {
            progressText.setText(string)
            (progressIndicator.drawable as Animatable?)?.start()
        }
    }
}
