/*
 * Navigates from the stream screen to the assignment-submission graph, passing the assignment id
 * as a string argument under the key "assignmentId".
 */
package app.streams.observers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

class SubmitAssignmentAction(
    val assignmentId: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_streamFragment_to_submit_assignment_nav_graph

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("assignmentId", this.assignmentId)
        return result
    }

    /**
     * Two actions are equal exactly when their assignment ids match, which is consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitAssignmentAction) return false

        if (assignmentId != other.assignmentId) return false

        return true
    }

    override fun hashCode(): Int = assignmentId.hashCode()

    override fun toString(): String =
        "ActionStreamFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
}
