/*
 * Gives each row of the RecyclerView it decorates a bottom offset of one dp, converted to pixels
 * by dpToPx, so consecutive rows sit apart.
 */
package app.staff.observers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

/** Leaves a small gap below every staff row. */
class StaffItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 1.dpToPx()
    }
}
