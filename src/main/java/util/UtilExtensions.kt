/*
 * Top-level wrappers that give nullable strings the app.util date, time and link helpers by
 * turning null into "". They also provide a save-as launcher that works out the MIME type first.
 * The app.util helpers are imported under aliases so the wrappers here can share their names
 * without calling themselves.
 */
package util

import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import app.util.formatDateMicros
import app.util.getLastMatch
import app.util.formatDateShort as shortDate
import app.util.formatTimeMicros as timeMicros
import app.util.formatTimeUtc as timeUtc
import app.util.launchCreateDocument as createDocument

/** The last web address in the text when it is a whole address, else "". */
fun String?.extractLastMatch(): String = getLastMatch()

/** A UTC timestamp with microseconds as month and day, e.g. "Mar 4"; "Unknown" if unreadable. */
fun formatDateMicrosDefault(timestamp: String?): String = timestamp.orEmpty().formatDateMicros()

/** A UTC timestamp with microseconds as a time of day, e.g. "1:07 PM"; "" if unreadable. */
fun formatTimeMicros(timestamp: String?): String = timestamp.orEmpty().timeMicros()

/** A timestamp with a zone offset as month and day, e.g. "Mar 4"; "Unknown" if unreadable. */
fun formatDateShort(timestamp: String?): String = timestamp.orEmpty().shortDate()

/** A timestamp with a zone offset as a time of day, e.g. "1:07 PM"; "" if unreadable. */
fun formatTimeUtc(timestamp: String?): String = timestamp.orEmpty().timeUtc()

/**
 * Asks where to save a copy of the file at [url] under [fileName]; the picker is told the file's
 * type, taken from the address's extension (any type when it has none).
 */
fun ActivityResultLauncher<Intent>.launchCreateDocument(fileName: String, url: String?) {
    // The extension comes from the URL first. When that yields "" it falls back to the text after
    // the name's last dot, so "report.PDF" gives "pdf", while a name with no dot gives "".
    // Lower-casing lets upper-case extensions be looked up.
    val extension = MimeTypeMap.getFileExtensionFromUrl(url.orEmpty())
        .ifEmpty { fileName.substringAfterLast('.', "") }
        .lowercase()
    // An empty or unknown extension finds no type, so the picker is offered every type. For
    // example, "pdf" gives "application/pdf".
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    // This calls the aliased app.util launcher on the same receiver, not this function.
    createDocument(fileName, mimeType)
}
