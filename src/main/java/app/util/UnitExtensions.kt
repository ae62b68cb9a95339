package app.util

import android.content.res.Resources

/** This many dp in whole pixels of the device's screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** This many dp in whole pixels (property form). */
val Int.dpToPx: Int
    get() = dpToPx(this)

/** This many dp in pixels, unrounded. */
val Int.pxPerDp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** True only for true; null counts as false (property form). */
val Boolean?.isTrue: Boolean
    get() = this == true

/** The value, or false for null (property form). */
val Boolean?.orFalse: Boolean
    get() = this ?: false
