/*
 * Inflates the notification_element layout into itself and exposes its message, icon, button and
 * card views. setOnBarTouchListener stores a callback and puts a BarTouchListener built around
 * this view on the card. Both swipe callbacks are empty.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.wolfpoint.R
import com.google.android.material.card.MaterialCardView
import notificationbar.BarTouchListener
import swipe.BarSwipeCallbacks

class NotificationCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0), BarSwipeCallbacks {

    private val lowerThreshold = 0.1f
    private val upperThreshold = 0.6f

    @JvmField
    var isSwipeEnabled = true

    val swipeDistance = 800f

    var onBarTouchListener: OnBarTouchListener? = null

    init {
        inflate(context, R.layout.notification_element, this)
        clipToPadding = false
    }

    /**
     * These run after init, because Kotlin initialises properties and init blocks in order, so the
     * inflated children exist; the !! throws if an id is missing from the layout.
     */
    var notificationMessage: TextView = findViewById(R.id.notification_message)!!

    var notificationIcon: ImageView = findViewById(R.id.notification_icon)!!

    var notificationButton: Button = findViewById(R.id.notification_button)!!

    var notificationCardView: MaterialCardView = findViewById(R.id.notification_card_view)!!

    /**
     * Swipe progress is ignored here.
     */
    override fun onSwipeMove(xPercent: Int, yPercent: Int) {
    }

    override fun onSwipeEnd(xPercent: Int, yPercent: Int) {
    }

    internal fun setOnBarTouchListener(onBarTouchListener: OnBarTouchListener?) {
        this.onBarTouchListener = onBarTouchListener
        // The touch listener is built around this view, and the callback is only stored in
        // onBarTouchListener.
        notificationCardView.setOnTouchListener(
            BarTouchListener(this)
        )
    }

    interface OnBarTouchListener {
        fun onBarTouched(position: Int)
    }

    @Keep
    companion object
}
