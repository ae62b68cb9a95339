/*
 * Holds the Submit Assignment screen's state and the user's unsaved edits, and exposes them to the
 * binding as LiveData. loadAssignment collects the repository's assignment flow on the main thread
 * with a SetAssignmentCollector, which writes assignmentState, submission, the button fields and
 * messages back into this object. The user's comment, link text and attachments live in their own
 * fields, and updateHasChanges compares them against the submission baseline. Derived LiveData for
 * the status chip, toolbar title and role follow assignmentState and currentUser, and
 * submitFormNow hands this object to SubmitFormCoroutine.
 */
package app.assignment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ButtonAction
import com.branelor.app.submit_assignment.LoadState
import com.branelor.app.submit_assignment.SubmissionStatus
import com.branelor.app.submit_assignment.SubmissionUI
import androidx.lifecycle.map
import app.status.ActiveStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import com.branelor.wolfpoint.R
import assignments.AssignmentsRepository
import app.attachments1.Attachment2 as Attachment
import auth.AuthRepository
import classes.ClassesRepository
import files.AttachmentsRepository
import rooms.RoomsInfoRepository
import submission.Draft
import submission.Submission
import submit.SubmitAssignmentRepository
import threads.ThreadUseCase
import app.util.BaseViewModel
import app.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * ViewModel for the Submit Assignment screen.
 */
class SubmitAssignmentViewModel @Inject constructor(
    val application: Application,
    val authRepository: AuthRepository,
    val submitAssignmentRepository: SubmitAssignmentRepository,
    val classesRepository: ClassesRepository,
    val messageThreadRepository: ThreadUseCase,
    roomsInfoRepository: RoomsInfoRepository,
    val mapper: AssignmentMapper,
    val attachmentsRepository: AttachmentsRepository,
    val assignmentsRepository: AssignmentsRepository
) : BaseViewModel() {

    /**
     * Read once at construction, so later changes to the repository's roomsInfo are not reflected
     * here.
     */
    val roomsInfo = roomsInfoRepository.roomsInfo.value

    val hasChanges = MutableLiveData<Boolean>()
    /**
     * Each Live field is the same object as its mutable field, exposed through the read-only type.
     */
    val hasChangesLive = hasChanges as LiveData<Boolean>

    @JvmField val isLoading = MutableLiveData<Boolean>()
    @JvmField val isLoadingLive = isLoading as LiveData<Boolean>

    @JvmField val errorMessage = MutableLiveData<Int>()
    val errorMessageLive = errorMessage as LiveData<Int>

    val successMessage = MutableLiveData<Int>()
    val successMessageLive = successMessage as LiveData<Int>

    val infoMessage = MutableLiveData<Int>()
    val infoMessageLive = infoMessage as LiveData<Int>

    @JvmField val assignmentState = MutableStateFlow(AssignmentUI())
    val assignmentStateLive = assignmentState.asLiveData()

    val isSubmitVisible = MutableLiveData<Boolean>()
    val isSubmitVisibleLive = isSubmitVisible as LiveData<Boolean>

    /**
     * Starts with the submit label; SetAssignmentCollector overwrites it once the assignment and
     * the user's role are known.
     */
    val buttonLabel = MutableStateFlow(application.getString(R.string.submit_assignment))
    val buttonLabelLive = buttonLabel.asLiveData()

    val isDetailsExpanded = MutableLiveData(false)
    val isDetailsExpandedLive = isDetailsExpanded as LiveData<Boolean>

    val loadState: LiveData<LoadState> = MutableLiveData(LoadState.Pending)

    val buttonAction = MutableLiveData<ButtonAction>()
    val buttonActionLive = buttonAction as LiveData<ButtonAction>

    // User changes
    @JvmField val commentText = MutableLiveData<String>()
    @JvmField val linkText = MutableLiveData<String>()
    @JvmField val attachments = MutableStateFlow(listOf<Attachment>())
    /**
     * asLiveData only collects while observed, so this value can be null; updateHasChanges treats
     * null as an empty list.
     */
    @JvmField val attachmentsLive = attachments.asLiveData()
    var submission = Submission()
    val draft = MutableLiveData<Draft>()

    val booleanEvents = MutableLiveData<Event<Boolean>>()
    val booleanEventsLive = booleanEvents as LiveData<Event<Boolean>>

    val stringEvents = MutableLiveData<Event<String>>()
    val stringEventsLive = stringEvents as LiveData<Event<String>>

    @JvmField val isBusy = MutableLiveData(false)
    @JvmField val isBusyLive = isBusy as LiveData<Boolean>

    val currentUser = authRepository.currentUser.asLiveData()

    @JvmField val selectedIndex = MutableLiveData(-1)
    val selectedIndexLive = selectedIndex as LiveData<Int>

    val draftComment = MutableStateFlow("")

    @JvmField val navEvents = MutableLiveData<Event<Any>>()
    var navEventsLive = navEvents as LiveData<Event<Any>>

    @JvmField val submissionState = MutableLiveData<SubmissionUI>()
    val submissionStateLive = submissionState as LiveData<SubmissionUI>

    /**
     * The draft comment text is what closeThread receives; nothing is closed when it is empty.
     */
    override fun onCleared() {
        draftComment.value.takeIf { it.isNotEmpty() }?.let { messageThreadRepository.closeThread(it) }
    }

    /**
     * A new list is assigned instead of mutating the old one, so the StateFlow sees an unequal
     * value and emits it.
     */
    fun addAttachment(attachment: Attachment) {
        val updated = attachments.value.toMutableList().apply { add(attachment) }
        attachments.value = updated
    }

    /**
     * Example: baseline comment hi with commentText null compares hi against an empty string, so
     * hasChanges becomes true; any non-empty linkText alone also counts. Attachments are compared
     * as lists, so the same files in another order count as a change.
     */
    fun updateHasChanges() {
        val textChanged = submission.comment != (commentText.value ?: "")
            || linkText.value.orEmpty() != ""
        val hasAttachmentChanges = submission.attachments != (attachmentsLive.value ?: emptyList<Attachment>())
        hasChanges.value = textChanged || hasAttachmentChanges
    }

    fun toggleDetailsExpanded() {
        // A null value stays null; starting from the initial false, the first call gives true.
        isDetailsExpanded.value = isDetailsExpanded.value?.not()
    }

    fun dismissLoadingEvent() {
        // postValue lets this run off the main thread; both values are delivered later on the main
        // thread.
        isBusy.postValue(false)
        booleanEvents.postValue(Event(true))
    }

    // What the screen's binding reads.
    @JvmField
    val detailsExpandedLive: LiveData<Boolean> = isDetailsExpandedLive

    @JvmField
    val assignmentLive: LiveData<AssignmentUI> = assignmentStateLive

    /** The chip: nothing until turned in, then submitted, late or reviewed. */
    @JvmField
    val statusLive: LiveData<SubmissionStatus> = assignmentStateLive.map { statusOf(it) }

    /** Teachers only view an assignment. */
    @JvmField
    val activeStatusLive: LiveData<ActiveStatus> = currentUser.map { ActiveStatus(it.isTeacher()) }

    /**
     * Example: className Math gives Math as the title; an empty className falls back to the
     * assignment title.
     */
    @JvmField
    val toolbarTitleLive: LiveData<String> = assignmentStateLive.map { it.className.ifEmpty { it.title } }

    /**
     * Reads the assignment from the server; the collector publishes it on the main thread, as
     * LiveData asks, whatever thread this is called on.
     */
    suspend fun loadAssignment(id: String) = withContext(Dispatchers.Main) {
        // flowOn moves only the upstream repository work to IO; the collector still runs on Main.
        assignmentsRepository.assignment(id).flowOn(Dispatchers.IO).collect(SetAssignmentCollector(this@SubmitAssignmentViewModel))
    }

    /** Turns the comment and the attachments in (the files were uploaded when they were added). */
    suspend fun submitFormNow() = SubmitFormCoroutine(this).run()

    fun removeAttachment(position: Int) {
        // Out-of-range positions, including -1, are ignored instead of throwing.
        if (position in attachments.value.indices) {
            attachments.value = attachments.value.toMutableList().apply { removeAt(position) }
        }
    }

    private fun statusOf(assignment: AssignmentUI): SubmissionStatus {
        val submission = assignment.submission
        // Order matters: reviewed wins even if the submission is not turned in; a turned-in
        // submission whose assignment status is missing is Late, and any other status gives
        // Submitted.
        return when {
            submission.reviewed -> SubmissionStatus.Reviewed
            !submission.turnedIn -> SubmissionStatus.Pending
            assignment.status == "missing" -> SubmissionStatus.Late
            else -> SubmissionStatus.Submitted
        }
    }
}
