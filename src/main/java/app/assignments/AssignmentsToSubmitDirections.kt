/*
 * Navigation action to the submit-assignment graph that carries one assignment id in its argument
 * Bundle under the key "assignmentId".
 */
package app.assignments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

data class AssignmentsToSubmitDirections(
    val assignmentId: String
) : NavDirections {
    override fun getArguments(): Bundle {
        return Bundle().apply {
            // The receiving destination must read the id with this same key.
            putString("assignmentId", assignmentId)
        }
    }

    override fun getActionId(): Int {
        return R.id.action_assignments_to_submit_assignment_nav_graph
    }

    override fun toString(): String {
        return "ActionAssignmentsToSubmitAssignmentNavGraph(assignmentId=" + assignmentId + ")"
    }
}
