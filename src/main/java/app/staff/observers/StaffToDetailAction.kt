/*
 * Builds the navigation step from the staff list to staff detail. It carries the list position and
 * the chosen StaffMemberUI and packs both into the arguments Bundle under "position" and
 * "staffMember".
 */
package app.staff.observers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.wolfpoint.R
import java.io.Serializable

data class StaffToDetailAction(
    val position: Int,
    val staffMember: StaffMemberUI,
) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_staffFragment_to_staffDetailFragment
    override fun getArguments(): Bundle =
        Bundle().apply {
            putInt("position", position)
            // The check is made on the declared class, not the instance. Parcelable is preferred,
            // then Serializable, and any other type throws when the arguments are built.
            if (Parcelable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                @Suppress("UNCHECKED_CAST")
                putParcelable("staffMember", staffMember as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                putSerializable("staffMember", staffMember as Serializable)
            } else {
                throw UnsupportedOperationException(StaffMemberUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    /**
     * This text does not match the class name, so anything that parses it must expect this form.
     */
    override fun toString(): String =
        "ActionStaffFragmentToStaffDetailFragment(position=$position, staffMember=$staffMember)"
}
