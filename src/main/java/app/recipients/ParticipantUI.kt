package app.recipients

import java.io.Serializable

/** A member of a thread, as the thread header names it. */
data class ParticipantUI(
    val id: String = "",
    val fullName: String = "",
) : Serializable
