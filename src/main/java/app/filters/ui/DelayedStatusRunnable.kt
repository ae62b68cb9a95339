/*
 * Pins a dialog's done button to the bottom centre of its coordinator and pads the dialog's
 * content by the button's height. The fragment's view is read only when run() executes.
 */
package app.filters.ui

import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.filters.databinding.FiltersDialogDoneButtonBinding
import app.selection.SelectionDialogFragment
import app.selection.databinding.SelectionDialogDoneButtonBinding

/**
 * Runs once the done button sits in the sheet's coordinator: keeps it at the bottom of the sheet
 * and leaves room for it under the sheet's content.
 */
class DelayedStatusRunnable private constructor(private val button: View, private val content: () -> View?) : Runnable {

    constructor(fragment: FiltersDialogFragment, binding: FiltersDialogDoneButtonBinding) :
        this(binding.root, { fragment.view })

    constructor(fragment: SelectionDialogFragment<*>, binding: SelectionDialogDoneButtonBinding) :
        this(binding.root, { fragment.view })

    override fun run() {
        (button.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            // Reassigning layoutParams requests a layout, so the new gravity takes effect. Outside
            // a coordinator nothing is moved.
            it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            button.layoutParams = it
        }
        // The bottom padding equals the button's height, so the last content isn't hidden under
        // it. A button not yet measured gives 0, and a fragment without a view is skipped.
        content()?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, button.height) }
    }
}
