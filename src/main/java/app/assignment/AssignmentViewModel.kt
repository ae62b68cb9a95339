/*
 * Loads one submission's history through the repository and posts it as rows. submissionId must be
 * set before loadSubmissions runs. A success is sorted by createdAt and mapped with the
 * AssignmentMapper. A failure posts its message to errorLive, and every other result is ignored.
 */
package app.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import app.util.ActionDispatcher
import assignments.AssignmentsRepository
import domain.HistoryEntryDto
import submission.SubmissionDetails
import submission.SubmissionInfo
import util.formatDateMicrosDefault
import util.formatTimeMicros
import javax.inject.Inject

/** The earlier turn-ins of one submission, newest first. */
class AssignmentViewModel @Inject constructor(
    private val assignmentsRepository: AssignmentsRepository,
    private val mapper: AssignmentMapper,
) : ActionDispatcher() {

    var submissionId: String = ""

    @JvmField
    val dueDateLive = MutableLiveData<String>()

    private val history = MutableLiveData<List<SubmissionDetails>>()
    val historyLive: LiveData<List<SubmissionDetails>> get() = history

    @JvmField
    val errorLive = MutableLiveData<String?>()

    /** May run on any thread: the rows are posted. */
    suspend fun loadSubmissions() {
        when (val result = assignmentsRepository.history(submissionId)) {
            is ApiResult.Success -> history.postValue(result.data.sortedByDescending { it.createdAt }.map { toDetails(it) })
            is ApiResult.Failure -> errorLive.postValue(result.message)
            else -> {}
        }
    }

    private fun toDetails(entry: HistoryEntryDto) = SubmissionDetails(
        statusFeedback = listOf(entry.status, entry.feedback).filter { it.isNotEmpty() }.joinToString(": "),
        info = SubmissionInfo(
            statusMessage = entry.body,
            attachments = mapper.mapAttachments(entry.attachments),
            time = "${formatDateMicrosDefault(entry.createdAt)} ${formatTimeMicros(entry.createdAt)}".trim(),
            late = entry.late,
        ),
    )
}
