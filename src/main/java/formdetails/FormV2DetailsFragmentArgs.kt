/*
 * Carries a FormV2 to the form details screen as a Serializable under the key "form"; fromBundle
 * reverses toBundle.
 */
package formdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/** The form details screen's argument: the form to show. */
data class FormV2DetailsFragmentArgs(val form: FormV2) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("form", form) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormV2DetailsFragmentArgs {
            // Sets the class loader so the FormV2 class can be found when the bundle is read. A
            // missing value and a value of another type both end in IllegalArgumentException.
            bundle.classLoader = FormV2DetailsFragmentArgs::class.java.classLoader
            val form = bundle.getSerializable("form") as? FormV2
                ?: throw IllegalArgumentException("Argument \"form\" is missing and does not have an android:defaultValue")
            return FormV2DetailsFragmentArgs(form)
        }
    }
}
