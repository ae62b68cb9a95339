package messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

/**
 * Action into the submit-assignment graph. The "assignmentId" key must match the argument name
 * declared by the graph.
 */
data class ActionThreadFragmentToSubmitAssignmentNavGraph(val assignmentId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_threadFragment_to_submit_assignment_nav_graph
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assignmentId", assignmentId)
        }
}
