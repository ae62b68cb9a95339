package app.recipients

/** The assignment a message is linked to. */
data class AssignmentInfo(@JvmField val id: String, @JvmField val name: String)
