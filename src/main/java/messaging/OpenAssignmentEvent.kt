package messaging

/** A tap on the assignment a message links to: open that assignment. */
data class OpenAssignmentEvent(val assignmentId: String)
