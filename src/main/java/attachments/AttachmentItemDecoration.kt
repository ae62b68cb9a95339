/*
 * Gives each attachment 8 dp of space to its right and below, converted to pixels for the device.
 */
package attachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

/** Space after each attachment of a horizontal strip. */
class AttachmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, SPACING.dpToPx(), SPACING.dpToPx())
    }

    companion object {
        /**
         * In dp; converted on every call.
         */
        private const val SPACING = 8
    }
}
