/*
 * One click listener class serves three submit-screen buttons, told apart by the code passed in.
 * It reads the fragment's view model at click time and sends each action there.
 */
package submission

import android.view.View
import androidx.lifecycle.viewModelScope
import app.assignment.SubmitAttachmentsJob
import app.attachments2.AttachmentsBottomSheet
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.wolfpoint.R
import kotlinx.coroutines.launch

/** The submit screen's buttons: 0 attach a file or link, 1 turn in, 2 expand the attachments. */
class AssignmentClickListener(
    private val fragment: SubmitAssignmentFragment,
    private val code: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        // Codes other than 0, 1 and 2 do nothing.
        when (code) {
            0 -> AttachmentsBottomSheet.newInstance(
                fragment.childFragmentManager,
                attachmentsList = ArrayList(viewModel.attachments.value),
                sectionName = viewModel.assignmentState.value.title,
                attachmentListener = { viewModel.addAttachment(it) },
                linkListener = { link ->
                    // A link without a name takes its page's title.
                    if (link.name.isBlank() || link.name == "null") {
                        // Marks the screen busy before the background job starts.
                        viewModel.isBusy.value = true
                        // Runs in the view model's scope, so the job outlives this click and is
                        // cancelled when the view model is cleared.
                        viewModel.viewModelScope.launch { SubmitAttachmentsJob(viewModel, link.url, null).invoke(this) }
                    } else {
                        viewModel.addAttachment(viewModel.mapper.linkMapper.toAttachment(link))
                    }
                },
            )
            1 -> {
                val assignment = viewModel.assignmentState.value
                // Blocks sending when a file is required and none is attached, and sets an error
                // instead. Example: fileRequired with zero attachments sets missing_attachments.
                if (assignment.fileRequired && viewModel.attachments.value.isEmpty()) {
                    viewModel.errorMessage.value = R.string.missing_attachments
                } else {
                    // Launched in the view model's scope, so the sending is not tied to the click.
                    viewModel.viewModelScope.launch { viewModel.submitFormNow() }
                }
            }
            2 -> fragment.binding.attachmentsList.toggleExpanded()
        }
    }
}
