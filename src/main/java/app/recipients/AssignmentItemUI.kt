/*
 * Immutable bubble model whose extra fields copy body and date under other names.
 */
package app.recipients

import app.attachments1.Attachment2
import models.AssignmentUI

/**
 * One message of a thread as the bubbles show it. [status] is 0 sent, 1 sending, 2 failed.
 */
data class AssignmentItemUI(
    val id: String = "",
    val date: String = "",
    val title: String = "",
    val body: String = "",
    val position: Int = 0,
    @JvmField val sender: RecipientUI = RecipientUI(),
    @JvmField val attachments: List<Attachment2> = emptyList(),
    @JvmField val status: Int = 0,
    val assignmentId: String? = null,
    /** The thread the message belongs to. */
    val threadId: String = "",
) {
    /** The bubble's text and time, under the names the row bindings read. */
    @JvmField val text: String = body
    /**
     * As class-body properties these are left out of equals, hashCode and toString, and copy
     * recomputes them from the new body and date.
     */
    @JvmField val message: String = body
    @JvmField val sentAt: String = date
    @JvmField val subtitle: String = date
    /**
     * Only a message with an assignment id gets a linked AssignmentUI; otherwise it is null.
     */
    @JvmField val linkedAssignment: AssignmentUI? = assignmentId?.let { AssignmentUI(it) }
}
