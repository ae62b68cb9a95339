/*
 * Sort key for recipients: staff gets -1, students 0 and any other role 1, so an ascending sort
 * puts staff first, then students, then the rest.
 */
package messagethread

import app.recipients.RecipientUI
import com.branelor.wolfpoint.R

val ParticipantRankSelector: (RecipientUI) -> Int = {
    when (it.role) {
        R.string.staff_type -> -1
        R.string.student_type -> 0
        else -> 1
    }
}
