/*
 * A LinearSnapHelper variant for vertical lists. It picks either the first visible card or the one
 * after it, then scrolls so that card's top lines up with the list's top padding.
 */
package questionlist

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps the card nearest the top of the list to the top once a scroll ends. */
class RecyclerSnapHelper : LinearSnapHelper() {

    fun attachToRecyclerView(activity: Activity, recyclerView: RecyclerView) {
        attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = OrientationHelper.createVerticalHelper(layoutManager)
        // No horizontal move. The vertical distance is the card's top minus the padded start, so a
        // card 40 px below it scrolls up by 40 px.
        return intArrayOf(0, helper.getDecoratedStart(targetView) - helper.startAfterPadding)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val linear = layoutManager as? LinearLayoutManager ?: return null
        val first = linear.findFirstVisibleItemPosition()
        // An empty list, or one with no laid-out row, gives no snap target, so nothing moves.
        if (first == RecyclerView.NO_POSITION) return null
        val view = linear.findViewByPosition(first) ?: return null
        val helper = OrientationHelper.createVerticalHelper(layoutManager)
        // Past half of the first card, the next one snaps instead.
        return if (helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2 ||
            first == linear.itemCount - 1
        ) view else linear.findViewByPosition(first + 1)
    }
}
