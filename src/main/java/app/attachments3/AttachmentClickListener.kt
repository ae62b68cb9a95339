/*
 * On a click, opens the viewer through the view's NavController with the whole list and the tapped
 * position, so the viewer can page to the others.
 */
package app.attachments3

import android.view.View
import androidx.navigation.findNavController
import app.attachments1.Attachment2
import com.branelor.attachments.AttachmentViewerFragment

/** Opens the tapped attachment in the viewer, with the others of its list beside it. */
class AttachmentClickListener(
    private val holder: AttachmentViewHolder,
    private val attachments: List<Attachment2>,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        AttachmentViewerFragment.open(view.findNavController(), attachments, position)
    }
}
