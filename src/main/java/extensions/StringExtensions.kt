/*
 * Parses server timestamps by trying each known pattern in turn with a fresh, strict
 * SimpleDateFormat set to UTC.
 */
package extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The ISO-8601 forms in which the school's server writes its timestamps, the fullest first. */
private val serverDatePatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    "yyyy-MM-dd'T'HH:mm:ssZ",
    "yyyy-MM-dd'T'HH:mm:ss",
)

/**
 * Reads a server timestamp. A trailing Z or a numeric offset is read as such; a timestamp without
 * one is read as UTC.
 *
 * @throws ParseException when the text is in none of the server's forms.
 */
@Throws(ParseException::class)
fun String.parseDate(): Date {
    val text = trim()
    // Fullest first: SimpleDateFormat may stop before the end of the text, so a shorter pattern
    // would accept a longer timestamp's prefix and drop its offset.
    for (pattern in serverDatePatterns) {
        // A new format for each pattern and call, because SimpleDateFormat is not thread-safe;
        // non-lenient parsing rejects values such as month 13.
        val format = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
        try {
            return format.parse(text) ?: continue
        } catch (e: ParseException) {
            // try the next form
        }
    }
    throw ParseException("Unparseable date: $this", 0)
}
