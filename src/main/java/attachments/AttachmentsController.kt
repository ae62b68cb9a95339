/*
 * Hides the message field's hint whenever either attachment strip is visible, then asks for a new
 * layout. update must be called after a strip's visibility changes.
 */
package attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

/**
 * Keeps the message field and the strips of chosen documents and images together: with files
 * chosen, the field's hint gives way to them.
 */
class AttachmentsController(
    private val inputLayout: TextInputLayout,
    private val documentsList: RecyclerView,
    private val imagesList: RecyclerView,
    private val callback: LayoutUpdateCallback,
) {
    fun update() {
        // Only VISIBLE counts, so an INVISIBLE strip leaves the hint on.
        val hasFiles = documentsList.visibility == View.VISIBLE || imagesList.visibility == View.VISIBLE
        inputLayout.isHintEnabled = !hasFiles
        callback.onLayoutChanged()
    }
}
