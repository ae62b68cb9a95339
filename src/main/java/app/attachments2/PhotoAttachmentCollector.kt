/*
 * Handles each result of uploading a photo's file. On success the attachment joins the view
 * model's list, becomes the latest added attachment and the list is republished with a success
 * message. A failure shows an error, and other results only hide the loading state.
 */
package app.attachments2

import api.ApiResult
import app.attachments1.Attachment2 as Attachment
import com.branelor.wolfpoint.R
import kotlinx.coroutines.flow.FlowCollector

internal class PhotoAttachmentCollector(
    private val viewModel: AttachmentsDialogViewModel,
    private val attachment: Attachment
) : FlowCollector<ApiResult<Unit>> {

    override suspend fun emit(value: ApiResult<Unit>) {
        if (value is ApiResult.SubmissionSuccess) {
            // A null list holder means nothing is added, and null is passed to updateAttachments.
            viewModel.attachments.value?.add(attachment)
            viewModel.addedAttachment.value = attachment
            viewModel.updateAttachments(viewModel.attachments.value)
            viewModel.showSuccess(R.string.success_message)
        }
        if (value is ApiResult.Failure) {
            viewModel.showError(R.string.error_message)
        }
        if (value !is ApiResult.Failure && value !is ApiResult.SubmissionSuccess) {
            viewModel.hideLoading()
        }
    }

}
