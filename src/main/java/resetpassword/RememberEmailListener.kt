/*
 * Saves the remember-me choice to the auth preferences whenever the box changes.
 */
package resetpassword

import android.widget.CompoundButton
import auth.AuthPreferences
import com.branelor.auth.login.ui.LoginFragment

/** The remember-me box: keeps (or forgets) the choice and the e-mail typed. */
class RememberEmailListener(private val fragment: LoginFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // All changes go into one editor and are applied together, so the flag and the e-mail
        // change as one.
        val editor = fragment.viewModel.authRepository.preferences.sharedPreferences.edit()
            .putBoolean(AuthPreferences.REMEMBER_ME, isChecked)
        if (isChecked) {
            // A null text is stored as an empty string.
            editor.putString(AuthPreferences.REMEMBERED_EMAIL, fragment.binding.emailInput.text?.toString().orEmpty())
        } else {
            // Unchecking also drops the stored refresh token, along with the e-mail.
            editor.remove(AuthPreferences.REMEMBERED_EMAIL).remove(AuthPreferences.REFRESH_TOKEN)
        }
        editor.apply()
    }
}
