/*
 * A text view, with the default text view style applied, that shows the given organization alias.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows the selected school's short name; a tap opens the schools to switch to. */
class OrganizationSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setOrganizationAlias(alias: String?) {
        // A null alias clears the text instead of showing "null".
        text = alias.orEmpty()
    }
}
