/*
 * Shows a frameless, non-cancelable dialog with one dismiss button and a title and message taken
 * from string resources. The companion builds and shows it in one step. It stores the resource ids
 * in the arguments, where onCreateView reads them back. It keeps the callback in a field, which
 * onGotItPressed runs.
 */
package app.util

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.layouts.OnboardingDialogBinding
import app.documents.ui.ClickHandler
import com.branelor.wolfpoint.R

class OnboardingDialogFragment : DialogFragment() {

    companion object {
        /**
         * Despite its name, this returns nothing: it creates the dialog and shows it at once under
         * an empty tag.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            onDismissCallback: () -> Unit,
        ) {
            OnboardingDialogFragment()
                .apply {
                    // setStyle has to be called before the dialog is created, which is why it is
                    // called here, ahead of show.
                    setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
                    this.onDismissCallback = onDismissCallback
                    // In the arguments, so a dialog that the system recreates shows the same texts.
                    arguments = Bundle().apply {
                        putInt("titleRes", titleRes)
                        putInt("messageRes", messageRes)
                    }
                    // Back presses and outside touches do not dismiss the dialog; the button does.
                    isCancelable = false
                }.show(fragmentManager, "")
        }

        /** Shows the dialog; [onDismissCallback] runs when "Got it" is pressed. */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            onDismissCallback: () -> Unit,
        ) = newInstance(fragmentManager, titleRes, messageRes, onDismissCallback)

        /** The same, with the callback before the texts. */
        fun show(
            fragmentManager: FragmentManager,
            onDismissCallback: () -> Unit,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
        ) = newInstance(fragmentManager, titleRes, messageRes, onDismissCallback)
    }

    private lateinit var binding: OnboardingDialogBinding
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * The window background is made transparent so that only the inflated layout's own background
     * is drawn.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply { window?.setBackgroundDrawableResource(android.R.color.transparent) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingDialogBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was made without arguments, so it has to be
        // created through the companion.
        binding.title.setText(requireArguments().getInt("titleRes"))
        binding.message.setText(requireArguments().getInt("messageRes"))
        binding.dismissButton.setOnClickListener(ClickHandler(this))
        return binding.root
    }

    /** "Got it": tells the caller, which records that the message was seen (the click also dismisses). */
    fun onGotItPressed() {
        onDismissCallback?.invoke()
    }
}
