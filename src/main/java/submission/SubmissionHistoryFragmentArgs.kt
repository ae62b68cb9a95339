/*
 * Reads the history screen's arguments back from a navigation Bundle.
 */
package submission

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.submit_assignment.SubmissionUI

/**
 * The arguments of the history screen: the submission and the assignment's due date, which the
 * submit screen puts under "assignmentDueDate".
 */
data class SubmissionHistoryFragmentArgs(val submission: SubmissionUI, val dueDate: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmissionHistoryFragmentArgs {
            bundle.classLoader = SubmissionHistoryFragmentArgs::class.java.classLoader
            // A missing submission throws IllegalArgumentException with this message.
            val submission = requireNotNull(bundle.getParcelable<SubmissionUI>("submission")) { "Argument \"submission\" is missing" }
            // A missing due date becomes an empty string rather than failing.
            return SubmissionHistoryFragmentArgs(submission, bundle.getString("assignmentDueDate").orEmpty())
        }
    }
}
