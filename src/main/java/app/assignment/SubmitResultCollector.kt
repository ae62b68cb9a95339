package app.assignment

import com.branelor.wolfpoint.R
import kotlinx.coroutines.flow.FlowCollector
import api.ApiResult

/**
 * Flow collector that handles the emissions of the submit-assignment flow.
 *
 * - `SubmissionSuccess` -> reset loading and surface a success toast message.
 * - any other non-failure emission -> show the loading spinner.
 * - `Failure` -> throw, so the caller reports the submit error.
 */
class SubmitResultCollector(private val viewModel: SubmitAssignmentViewModel) : FlowCollector<ApiResult<*>> {

    /**
     * Each emission takes exactly one path: success, failure, or in progress.
     */
    override suspend fun emit(result: ApiResult<*>) {
        val isSuccess = result is ApiResult.SubmissionSuccess
        if (isSuccess) {
            viewModel.successMessage.value = R.string.submit_assignment_success
            viewModel.isLoading.value = false
        }
        if (result !is ApiResult.Failure && !isSuccess) {
            viewModel.isLoading.value = true
        }
        if (result is ApiResult.Failure) {
            // The message carries nothing; the caller relies only on the throw to stop collection
            // and report the error.
            throw IllegalStateException(Any().toString())
        }
    }
}
