/*
 * Turns on underlining only; colour and all other paint settings stay as the text had them.
 */
package home

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Marks a row's title as its link: underlined, in the title's own colour. */
class LinkSpan : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        paint.isUnderlineText = true
    }
}
