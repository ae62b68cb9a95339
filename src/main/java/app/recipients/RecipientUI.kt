package app.recipients

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import com.branelor.wolfpoint.R

data class RecipientUI(
   @JvmField val id: String = "",
   val firstName: String = "",
   val lastName: String = "",
   @JvmField val avatarUrl: String = "",
   val email: String = "",
   @StringRes val role: Int = R.string.student_type
) {
   /**
    * Empty names still add the separator: "Ann" and "" give "Ann ", and the defaults give " ".
    */
   val fullName = listOf(firstName, lastName).joinToString(" ")
   /**
    * Declared in the body, so equals and copy ignore it.
    */
   val isSelected = ObservableBoolean(false)
   /** The row bindings' names for the same name, role label, avatar and selection. */
   @JvmField val name: String = fullName
   @JvmField val displayName: String = fullName
   @JvmField val icon: String = avatarUrl
   @JvmField @StringRes val labelRes: Int = role
   @JvmField val selected: ObservableBoolean = isSelected
   /** The members screen shows no count beside a member. */
   @JvmField val count: Int = 0
}
