/*
 * Navigation action that opens the submit assignment nav graph. It passes the assignment id as a
 * String under the key assignmentId, which must match the graph's argument name.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.wolfpoint.R

data class ActionThreadFragmentToSubmitAssignmentNavGraph(val assignmentId: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_threadFragment_to_submit_assignment_nav_graph
    override fun getArguments(): Bundle = Bundle().apply {
            putString("assignmentId", assignmentId)
        }
}
