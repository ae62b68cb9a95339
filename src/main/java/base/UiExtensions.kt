package base

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.util.getThemeColor as themeColor
import app.util.showConfirmDialog as confirmDialog
import app.util.showStatusSnackbarText as statusBanner

/** The colour that the theme attribute [colorAttr] resolves to. */
fun Context.getThemeColor(@AttrRes colorAttr: Int): Int = themeColor(this, colorAttr)

/** The status banner with [text], as a success. */
fun View.showStatusSnackbarText(text: String) = statusBanner(this, text)

/** Asks to confirm: [listener] runs on accept; decline only closes. */
fun Context.showConfirmDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    listener: () -> Unit,
) = confirmDialog(this, titleResId, messageResId, listener)
