package submission

import app.attachments1.Attachment2

/** What the student turns in: the submission's id, the comment and the attachments. */
class Submission @JvmOverloads constructor(
    val submissionId: String = "",
    val comment: String = "",
    val attachments: List<Attachment2> = emptyList(),
)

/** A submission being written and not yet sent. */
data class Draft(val text: String = "", val attachments: List<Attachment2> = emptyList())

/** One row of the submission history: the feedback line and what was sent. */
class SubmissionDetails(@JvmField val statusFeedback: String, @JvmField val info: SubmissionInfo)

/** The comment, the attachments and the time of one turn-in. */
class SubmissionInfo(
    @JvmField val statusMessage: String,
    @JvmField val attachments: List<Attachment2>,
    @JvmField val time: String,
    @JvmField val late: Boolean = false,
)
