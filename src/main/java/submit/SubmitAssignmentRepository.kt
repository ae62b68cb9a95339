/*
 * Each call returns a cold Flow. Nothing is sent until the flow is collected, and each collection
 * sends the submission again.
 */
package submit

import api.ApiResult
import assignments.AssignmentsApi
import domain.SubmissionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/** Turns submissions in to the school's server. */
@Singleton
class SubmitAssignmentRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(AssignmentsApi::class.java)

    /** Loading, then SubmissionSuccess with what the server kept, or Failure. */
    fun submitAssignment(request: SubmissionRequest): Flow<ApiResult<*>> = flow {
        // Loading comes first, so the screen can show progress before the request.
        emit(ApiResult.Loading(true))
        emit(
            try {
                ApiResult.SubmissionSuccess(api.submit(request.id, request))
            } catch (e: Exception) {
                // Every failure, HTTP ones included, carries code 0 here, unlike the -1 that call
                // uses.
                ApiResult.Failure(e.message, 0)
            }
        )
    }
}
