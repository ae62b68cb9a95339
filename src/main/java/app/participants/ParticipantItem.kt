/*
 * Immutable row model for the conversations list, with name, status and level as read-only aliases
 * of title, unread and participantCount.
 */
package app.participants

import androidx.annotation.StringRes
import com.branelor.wolfpoint.R

/**
 * One row of the conversations list: a thread seen from the signed-in user, with the other
 * participants' names. Built from a person's id alone ([id], no [personIds]), it stands for a new
 * conversation with that person.
 */
data class ParticipantItem(
    @JvmField val id: String = "",
    @JvmField val title: String = "",
    @JvmField val date: String = "",
    @JvmField val avatarUrl: String = "",
    @JvmField val participants: List<String> = emptyList(),
    @JvmField val participantCount: Int = 0,
    @JvmField val unread: Boolean = false,
    @JvmField @StringRes val subtitleRes: Int = R.string.student_type,
    @JvmField val personIds: List<String> = emptyList(),
) {
    /**
     * Computed on each read, so a copy with a new title changes name too.
     */
    val name: String get() = title
    val status: Boolean get() = unread

    /** Rows of three or more participants are group rows. */
    val level: Int get() = participantCount
}
