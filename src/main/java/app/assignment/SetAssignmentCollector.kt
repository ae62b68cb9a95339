/*
 * Turns each result of the assignment-detail load into screen state on the view model it was
 * given. On success it maps the transfer object through the view model's mapper into an
 * AssignmentUI, replaces the title of every LINK attachment with what fetchLinkTitle returns, and
 * publishes the result. It then stores the loaded submission as the baseline for change tracking,
 * and sets the button action, submit visibility and button label from the submission flags and the
 * current user's role. On failure it clears the loading flag and sets the loading-error message;
 * other results are ignored.
 */
package app.assignment

import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ButtonAction
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.wolfpoint.R
import app.attachments1.AttachmentType
import domain.AssignmentDto
import links.fetchLinkTitle
import kotlinx.coroutines.flow.FlowCollector
import api.ApiResult
import submission.Submission
import util.formatDateMicrosDefault
import util.formatDateShort
import util.formatTimeMicros
import util.formatTimeUtc

/**
 * Flow collector for the assignment detail load.
 *
 * Once the assignment is loaded we:
 *  - map the domain model into the UI state we expose to the view;
 *  - resolve the title of link attachments;
 *  - update `assignmentState`, `submission`, `buttonAction`, `isSubmitVisible` and `buttonLabel`
 *    according to the submission state and the current user.
 *
 * On error we hide the loading spinner and show the generic loading-error message.
 */
class SetAssignmentCollector(private val viewModel: SubmitAssignmentViewModel) :
    FlowCollector<ApiResult<AssignmentDto>> {

    override suspend fun emit(result: ApiResult<AssignmentDto>) {
        // Only SubmissionSuccess and Failure change state; any other ApiResult falls through to
        // the empty branch, so the view model keeps what it already had.
        when (result) {
            is ApiResult.SubmissionSuccess -> {
                val dto = result.data

                // Map the data model to the UI model
                val ui = with(viewModel.mapper) {

                    // The three labels are resolved once from resources; the due and created
                    // labels go into the AssignmentUI and the turned-in label into the
                    // SubmissionUI.
                    val dueDate = viewModel.application.getString(R.string.due_date)
                    val createdDate = viewModel.application.getString(R.string.created_date)
                    val turnedInDate = viewModel.application.getString(R.string.turned_in_date)

                    val teacherUI = TeacherUI(
                        dto.teacher.id, dto.teacher.firstName, dto.teacher.lastName,
                        dto.teacher.email, dto.teacher.avatarUrl
                    )
                    // File attachments come first, followed by one converted entry per dto link in
                    // the dto's order; this combined list is what the title step below walks.
                    val attachments = mapAttachments(dto.attachments) + dto.links.map { linkMapper.toAttachment(it) }
                    val content = dto.submission.content
                    val submission = SubmissionUI(
                        id = dto.submission.id,
                        submissionDateTimeStamp = dto.submission.submissionDateTimeStamp,
                        handIn = dto.submission.handIn,
                        mark = dto.submission.mark,
                        score = dto.submission.turnedIn,
                        published = dto.submission.done,
                        accessible = dto.submission.accessible,
                        done = dto.submission.completedAt,
                        hasFeedback = dto.submission.feedback,
                        userFirstLastName = dto.submission.userName,
                        turnedInDate = turnedInDate,
                        datePosted = formatDateMicrosDefault(dto.submission.createdAt),
                        timePosted = formatTimeMicros(dto.submission.createdAt),
                        createdAt = dto.submission.createdAt,
                        updatedAt = dto.submission.updatedAt,
                        content = ContentUI(
                            content.id, content.body, content.title,
                            content.createdAt, content.updatedAt, content.authorName,
                            mapAttachments(content.attachments)
                        ),
                        statusIcon = "${dto.submission.firstName} ${dto.submission.lastName}"
                    )

                    AssignmentUI(dto.id,
                        dto.title,
                        teacherUI,
                        dto.description,
                        dto.classId,
                        dto.className,
                        dto.tags,
                        attachments,
                        dto.links,
                        dto.status,
                        dto.points,
                        dto.grade,
                        dto.category,
                        dueDate,
                        formatDateShort(dto.dueDate),
                        formatTimeUtc(dto.dueDate),
                        dto.dueTimezone,
                        createdDate,
                        formatDateMicrosDefault(dto.createdAt),
                        formatTimeMicros(dto.createdAt),
                        dto.type,
                        dto.requiresSubmission,
                        content = submission
                    )
                }

                // Add the link attachment "title"
                val attachmentWithTitles = ui.attachments.map { link ->
                    val newTitle = when (link.type) {
                        // Titles are fetched one attachment after another as map walks the list;
                        // entries of any other type keep the title they were mapped with.
                        AttachmentType.LINK -> fetchLinkTitle(link.url)
                        else -> link.title
                    }
                    link.copy(title = newTitle)
                }

                // State is published once, after every link title has been resolved, so observers
                // receive the list with its titles in a single update.
                viewModel.assignmentState.value = ui.copy(attachments = attachmentWithTitles)
                // This keeps the id, the body and the files; it becomes the baseline that
                // updateHasChanges compares the user's input against.
                viewModel.submission = Submission(dto.submission.id, dto.submission.content.body, ui.submission.content.attachments)

                // The action depends only on requiresSubmission: true gives Submit, false gives
                // MarkAsDone, whatever state the submission is in.
                if (dto.requiresSubmission) {
                    viewModel.buttonAction.value = ButtonAction.Submit
                } else {
                    viewModel.buttonAction.value = ButtonAction.MarkAsDone
                }

                val done = dto.submission.done
                val hTurnedIn = dto.submission.turnedIn

                val isTeacher = viewModel.authRepository.currentUser.value.isTeacher()

                // For teachers isSubmitVisible is left as it was; for everyone else it is shown
                // only while the submission is not done.
                if (!isTeacher) {
                    viewModel.isSubmitVisible.value = !done
                }

                // Teachers always get view_assignment. For others the first matching case wins:
                // done=false gives submit_assignment; done=true with turnedIn=false gives
                // resubmit_assignment; done=true with turnedIn=true gives view_assignment.
                val buttonLabel = if (isTeacher) R.string.view_assignment else when {
                    !done -> R.string.submit_assignment
                    !hTurnedIn -> R.string.resubmit_assignment
                    else -> R.string.view_assignment
                }
                viewModel.buttonLabel.value = viewModel.application.getString(buttonLabel)
            }
            is ApiResult.Failure -> {
                // Loading is switched off, and the error is stored as a string resource id rather
                // than as text.
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = R.string.loading_error
            }
            else -> {}
        }
    }
}
