/*
 * Makes AndroidX's PatternsCompat email pattern available to Kotlin and Java callers.
 */
package validation

import androidx.core.util.PatternsCompat
import java.util.regex.Pattern

/** Patterns that check what a person typed or what the server sent. */
object ValidationUtils {
    @JvmField
    val EMAIL_PATTERN: Pattern = PatternsCompat.EMAIL_ADDRESS
}
