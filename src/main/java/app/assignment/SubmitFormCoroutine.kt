package app.assignment

import com.branelor.wolfpoint.R
import submission.Submission
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine that handles building the submission request and running it.
 */
class SubmitFormCoroutine(private val viewModel: SubmitAssignmentViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Snapshot the current UI state into a [Submission], map to the request
     * payload, run the submit flow, and forward emissions to
     * [SubmitResultCollector].
     */
    suspend fun run() {
        // Any exception raised while building, mapping or collecting is caught here. That includes
        // the one SubmitResultCollector throws on Failure, so every failure ends as the submit
        // error message.
        var previousSubmission: Submission? = null
        try {
            val currentId = viewModel.submission.submissionId
            // A null comment is sent as an empty string.
            val commentText = viewModel.commentText.value.orEmpty()
            val attachments = viewModel.attachments.value
            // This overwrites the loaded submission, so later updateHasChanges calls compare
            // against what was just submitted. The loaded one is put back if the submit fails.
            previousSubmission = viewModel.submission
            viewModel.submission = Submission(currentId, commentText, attachments)

            val request = viewModel.mapper.toRequest(viewModel.submission)
            val flow = viewModel.submitAssignmentRepository.submitAssignment(request)

            flow.collect(SubmitResultCollector(viewModel))

        } catch (e: Exception) {
            previousSubmission?.let { viewModel.submission = it }
            viewModel.isLoading.value = false
            viewModel.errorMessage.value = R.string.submit_assignment_error
        }
    }

    /** As the binding builds it, to launch it in the view model's scope. */
    constructor(viewModel: SubmitAssignmentViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()
}
