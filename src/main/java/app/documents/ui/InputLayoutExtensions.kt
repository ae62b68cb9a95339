/*
 * Clears a text field's error message and switches its error display off.
 */
package app.documents.ui

import com.google.android.material.textfield.TextInputLayout

/** After a message is sent: the field shows no error any more. */
internal fun TextInputLayout.resetInput() {
    error = null
    isErrorEnabled = false
}
