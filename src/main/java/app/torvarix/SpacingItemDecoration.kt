/*
 * Gives every item of a RecyclerView the same 4 dp margin on all four sides. Two neighbouring
 * items therefore end up 8 dp apart.
 */
package app.torvarix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

/** Spaces the contact buttons; with an odd [itemCount] the first, wide button stands alone. */
class SpacingItemDecoration(private val itemCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = 4.dpToPx()
        outRect.set(space, space, space, space)
    }
}
