/*
 * Plain immutable data for one assignment card. Every field defaults to empty or false, so a card
 * can be built from partial data. The three flags of SubmissionStatus are independent of each
 * other.
 */
package app.assignments.model

import app.attachments1.Attachment2

/** One card of the assignments list. */
data class AssignmentItem(
    @JvmField val id: String = "",
    @JvmField val title: String = "",
    @JvmField val description: String = "",
    @JvmField val postedDate: String = "",
    @JvmField val dueDate: String = "",
    @JvmField val attachments: List<Attachment2> = emptyList(),
    @JvmField val author: AssignmentAuthor = AssignmentAuthor(),
    @JvmField val submission: SubmissionStatus = SubmissionStatus(),
)

data class AssignmentAuthor(@JvmField val name: String = "", @JvmField val avatarUrl: String = "")

/** Where the student's submission stands: the chip and the button follow it. */
data class SubmissionStatus(
    @JvmField val reviewed: Boolean = false,
    @JvmField val pastDue: Boolean = false,
    @JvmField val submitted: Boolean = false,
)
