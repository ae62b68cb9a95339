/*
 * Extends LinearLayoutManager with a switch that stops all scrolling, and with a smooth scroll
 * that lines the target up with the top.
 */
package com.branelor.media.forms_v2.details.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A linear layout whose scrolling can be turned off, and that scrolls a card to the top. */
class ScrollingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    @JvmField
    var scrollEnabled: Boolean = true

    /**
     * When switched off, both axes report no scrolling, so RecyclerView ignores drags and scroll
     * calls.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // SNAP_TO_START puts the target's top edge at the list's top, instead of stopping as soon
        // as the item is just visible. Only vertical snapping is changed.
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
