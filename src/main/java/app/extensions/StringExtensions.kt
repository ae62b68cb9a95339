package app.extensions

import androidx.core.util.PatternsCompat

/** This text followed by [other]; joins the initials of a name. */
fun String.merge(other: String): String = this + other

/** Whether the whole text is one web address. */
fun String.isValidLink(): Boolean = isNotBlank() && PatternsCompat.WEB_URL.matcher(trim()).matches()
