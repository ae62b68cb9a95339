/*
 * Navigation arguments for the staff details sheet, written to and read from a Bundle under fixed
 * keys.
 */
package staffdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.staff.ui.model.StaffMemberUI

/** The details sheet's arguments: the row's position and the member it shows. */
data class StaffDetailBottomSheetArgs(
    val id: Int = 0,
    val staffMember: StaffMemberUI? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        // The id property travels under the key "position", which fromBundle reads back.
        putInt("position", id)
        putSerializable("staffMember", staffMember)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailBottomSheetArgs {
            // Sets the class loader before reading the serializable member so that its class can
            // be resolved. Missing keys give 0 and null.
            bundle.classLoader = StaffDetailBottomSheetArgs::class.java.classLoader
            return StaffDetailBottomSheetArgs(
                bundle.getInt("position", 0),
                bundle.getSerializable("staffMember") as StaffMemberUI?,
            )
        }
    }
}
