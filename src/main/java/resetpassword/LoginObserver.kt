/*
 * One Observer class serves several of the login screen's LiveData, told apart by the index given
 * at construction. Each index updates a different part of the screen. The reset dialog is kept in
 * a field so a later false value can dismiss it. Dismissing it in any way writes false to the view
 * model's dialog flag.
 */
package resetpassword

import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.util.showStatusSnackbar
import app.util.showStatusSnackbarText
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.wolfpoint.R

/**
 * The login screen's reactions, one per index: 0 the spinner, 1 the web view while loading,
 * 2 an error text, 3 a message, 4 the reset-password dialog, 5 a toast, 6 the sign-in flag
 * (back cancels a sign-in in progress).
 */
class LoginObserver(private val fragment: LoginFragment, private val index: Int) : Observer<Any?> {

    private var dialog: AlertDialog? = null

    /**
     * Only true counts as on; false and null both turn the matching state off. Indexes 2 and 5
     * expect a String and index 3 an Int; a value of another type throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            0 -> binding.progress.isVisible = value == true
            1 -> binding.webView.isEnabled = value != true
            // Null and blank messages are skipped, so clearing the text shows nothing.
            2 -> (value as String?)?.takeIf { it.isNotBlank() }?.let {
                binding.root.showStatusSnackbarText(it, true)
            }
            3 -> (value as Int?)?.let { binding.root.showStatusSnackbar(it) }
            4 -> if (value == true) showResetDialog() else dialog?.dismiss()
            5 -> (value as String?)?.takeIf { it.isNotBlank() }?.let {
                Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
            }
            else -> fragment.backPressedCallback.isEnabled = value == true
        }
    }

    private fun showResetDialog() {
        // A second true while the dialog is showing doesn't open a second copy.
        if (dialog?.isShowing == true) return
        val context = fragment.requireContext()
        val email = EditText(context).apply {
            id = R.id.resetPasswordEmail
            hint = context.getString(R.string.email_hint)
            // Prefilled with whatever is typed in the login form's e-mail field.
            setText(fragment.binding.emailInput.text)
        }
        // Send passes the dialog field's text at the moment of tapping. The dismiss listener
        // resets the flag, so the next true opens the dialog again.
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.reset_password_title)
            .setView(email)
            .setPositiveButton(R.string.reset_password_send) { _, _ ->
                fragment.viewModel.resetPassword(email.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { fragment.viewModel.isForgotPasswordDialogOpen.value = false }
            .show()
    }
}
