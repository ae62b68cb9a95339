/*
 * Handles the list tags that Html.fromHtml passes to a TagHandler, writing line breaks, bullets
 * and numbers straight into the output. For example, an ol holding items A and B comes out as "1.
 * A" and "2. B", each on its own line.
 */
package notificationbar

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Lays out the HTML lists that [Html.fromHtml] leaves flat: each `<li>` on a line of its own,
 * with a bullet in a `<ul>` and its number in an `<ol>`. [listCounter] holds the number of the
 * last item of the ordered list being read (0 before the first).
 */
class HtmlTagHandler(
    private val source: CharSequence?,
    private val listCounter: IntArray,
) : Html.TagHandler {

    private var orderedList = false

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "ul" -> if (opening) orderedList = false else endLine(output)
            "ol" -> if (opening) {
                orderedList = true
                // Numbering restarts at every ol. The shared array is written in place, so its
                // holder sees the latest number.
                listCounter[0] = 0
            } else {
                endLine(output)
            }
            "li" -> if (opening) {
                endLine(output)
                if (orderedList) {
                    listCounter[0]++
                    output.append("${listCounter[0]}. ")
                } else {
                    output.append("\u2022 ")
                }
            } else {
                endLine(output)
            }
        }
    }

    private fun endLine(output: Editable) {
        // Adds a break only when the text so far doesn't already end in one. This way, consecutive
        // open and close tags don't stack blank lines, and nothing is added at the very start.
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }
}
