package app.recipients

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import com.branelor.wolfpoint.R

data class RecipientUI(
   val id: String = "",
   val firstName: String = "",
   val lastName: String = "",
   val avatarUrl: String = "",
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
}
