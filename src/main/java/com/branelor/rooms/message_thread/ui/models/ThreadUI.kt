/*
 * Serializable conversation model whose display title and group flag are derived from its
 * participant list.
 */
package com.branelor.rooms.message_thread.ui.models

import app.recipients.ParticipantUI
import java.io.Serializable

/** A conversation: its id ("" for one not created yet) and the other participants. */
data class ThreadUI(
    val id: String,
    val participants: List<ParticipantUI>,
) : Serializable {
    /**
     * Joins full names in list order, so participants named A and B give "A, B"; an empty list
     * gives an empty name.
     */
    val threadName: String get() = participants.joinToString(", ") { it.fullName }
    val isGroupChat: Boolean get() = participants.size > 1
}
