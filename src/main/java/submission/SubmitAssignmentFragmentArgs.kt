/*
 * Packs and unpacks the submit screen's single argument through a Bundle under one key.
 */
package submission

import android.os.Bundle
import androidx.navigation.NavArgs

/** The argument of the submit screen: the assignment to show. */
data class SubmitAssignmentFragmentArgs(val assignmentId: String) : NavArgs {
    /**
     * Uses the same key that fromBundle reads, so a round trip keeps the id.
     */
    fun toBundle() = Bundle().apply { putString("assignmentId", assignmentId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitAssignmentFragmentArgs {
            bundle.classLoader = SubmitAssignmentFragmentArgs::class.java.classLoader
            // A missing id throws IllegalArgumentException, while an empty string passes.
            val id = requireNotNull(bundle.getString("assignmentId")) { "Argument \"assignmentId\" is missing" }
            return SubmitAssignmentFragmentArgs(id)
        }
    }
}
