/*
 * Carries a FormV2 to the details destination as a navigation action. getArguments stores the form
 * under the key "form", choosing Parcelable or Serializable by FormV2's class.
 */
package app.sytalix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.wolfpoint.R
import java.io.Serializable

data class FormsV2ListToDetailsAction(
    val form: FormV2
) : NavDirections {

    override fun getActionId() = R.id.action_formsV2List_to_formV2DetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check uses the declared class, not the runtime object. Parcelable wins when both
        // interfaces apply, and neither leads to UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
            result.putParcelable("form", this.form as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
            result.putSerializable("form", this.form as Serializable)
        } else {
            throw UnsupportedOperationException(FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString() = "ActionFormsV2ListToFormV2DetailsFragment(form=$form)"
}
