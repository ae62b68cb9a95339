/*
 * Turns a result of any type into a user message: success shows the success text and failure the
 * error text. Every other result is ignored, and the loading state is left untouched.
 */
package app.attachments2

import api.ApiResult
import com.branelor.wolfpoint.R
import kotlinx.coroutines.flow.FlowCollector

internal class ResultMessageCollector(
    private val viewModel: AttachmentsDialogViewModel,
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        if (value is ApiResult.SubmissionSuccess) {
            viewModel.showSuccess(R.string.success_message)
        }
        if (value is ApiResult.Failure) {
            viewModel.showError(R.string.error_message)
        }
    }

}
