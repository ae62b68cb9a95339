/*
 * A bottom sheet base whose view model factory is read from the application object each time it is
 * asked for.
 */
package app.util

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.branelor.app.application.BlackHatApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose view model comes from the app's factory. The subclass inflates and holds
 * its own binding [B].
 */
abstract class BaseDialogFragment<B : ViewDataBinding> : BottomSheetDialogFragment(), Injectable {

    /**
     * requireActivity throws if the sheet is not attached, so read this only between attach and
     * detach.
     */
    val viewModelFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as BlackHatApplication).viewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
}
