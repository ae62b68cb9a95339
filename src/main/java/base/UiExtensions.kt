package base

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.util.dpToPx as dpToPixels
import app.util.getThemeColor as themeColor
import app.util.hideKeyboard
import app.util.showConfirmDialog as confirmDialog
import app.util.showStatusSnackbarText as statusBanner

/** This many dp in whole pixels of the device's screen. */
fun Int.dpToPx(): Int = dpToPixels(this)

/** The colour that the theme attribute [colorAttr] resolves to. */
fun Context.getThemeColor(@AttrRes colorAttr: Int): Int = themeColor(this, colorAttr)

/** Hides the soft keyboard, clearing no focus. */
fun View.hideKeyboardWithDefaults() = hideKeyboard()

/** The status banner with [text], as a success. */
fun View.showStatusSnackbarText(text: String) = statusBanner(this, text)

/** Asks to confirm: [listener] runs on accept; decline only closes. */
fun Context.showConfirmDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    listener: () -> Unit,
) = confirmDialog(this, titleResId, messageResId, listener)
