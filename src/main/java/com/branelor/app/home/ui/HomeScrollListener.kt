/*
 * Watches a carousel's scrolling and reports the card a SnapHelper settles on to a tab selector,
 * so the matching dot is selected. The mode picks when to check: on every scroll step, or only
 * once scrolling comes to rest. Either way the last reported position is kept, so each position is
 * reported once per change and not on every frame.
 */
package com.branelor.app.home.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Selects the dot of the event card the carousel snapped to. */
class HomeScrollListener(
    private val snapHelper: SnapHelper,
    private val mode: ScrollMode,
    private val selector: HomeTabs.TabSelector,
) : RecyclerView.OnScrollListener() {

    enum class ScrollMode { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starts at NO_POSITION so that the first snapped card is always reported, even when it is
     * position 0.
     */
    private var position = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (mode == ScrollMode.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (mode == ScrollMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        // With no layout manager or no snapped view yet, nothing is reported and the stored
        // position stays as it was.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapped = snapHelper.findSnapView(layoutManager) ?: return
        val snappedPosition = layoutManager.getPosition(snapped)
        if (snappedPosition != position) {
            position = snappedPosition
            selector.select(snappedPosition)
        }
    }
}
