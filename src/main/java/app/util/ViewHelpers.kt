/*
 * Small view helpers: a theme colour lookup, a keyboard visibility check and string tests.
 */
package app.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The colour that the theme attribute [colorAttr] resolves to in [context]'s theme. */
fun getThemeColor(context: Context, @AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()
    // True makes references resolve through to the final value. If the attribute is missing, data
    // stays at the TypedValue default of 0.
    context.theme.resolveAttribute(colorAttr, typedValue, true)
    return typedValue.data
}

/** Whether the soft keyboard shows over [view]'s window; false when the insets are unknown. */
fun isKeyboardVisible(view: View): Boolean =
    ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/** Hides the soft keyboard, clearing no focus ([hideKeyboard] with its default). */
fun View.hideKeyboardWithDefaults() = hideKeyboard()

/** Whether the text holds any character. */
fun String.isNotEmptyString(): Boolean = isNotEmpty()
