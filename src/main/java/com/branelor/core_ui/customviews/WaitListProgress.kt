/*
 * Shows a shimmering placeholder list while content loads. It inflates a layout holding a
 * ShimmerFrameLayout and a RecyclerView, then fills the list with a ProgressAdapter built from an
 * item layout and a row count read from XML. setVisibility starts the shimmer when the view is
 * shown and stops it otherwise.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.StyleableAttrs
import com.branelor.wolfpoint.R
import com.facebook.shimmer.ShimmerFrameLayout
import notificationbar.ProgressAdapter

class WaitListProgress
constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    private var shimmerContainer: ShimmerFrameLayout? = null
    private var elementCount = 5

    init {
        inflate(context, R.layout.progres_indicator_list, this)
        // Index 0 is read as the item layout resource and index 1 as the row count, which defaults
        // to 5.
        val args = context.obtainStyledAttributes(attrs, StyleableAttrs.WaitListProgress)

        try {
            shimmerContainer = findViewById(R.id.shimmer_view_container)
            elementCount = args.getInt(1, 5)

            findViewById<RecyclerView>(R.id.progress_element_list)?.apply {
                adapter = ProgressAdapter(
                    args.getResourceId(
                        0,
                        android.R.layout.simple_expandable_list_item_2
                    ),
                    elementCount
                )
                // Suppressing layout and scroll keeps the placeholder rows fixed, so they cannot
                // be scrolled like real content.
                suppressLayout(true)
            }

        } finally {
            args.recycle()
        }
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            shimmerContainer?.startShimmer()
        } else {
            shimmerContainer?.stopShimmer()
        }
        super.setVisibility(visibility)
    }

    // Swaps in a new adapter for the given item layout while keeping the row count read from XML.
    fun setAdapterView(view: Int) {
        findViewById<RecyclerView>(R.id.progress_element_list)?.apply {
            adapter = ProgressAdapter(view, elementCount)
            suppressLayout(true)
        }
    }

}
