/*
 * Edit text that marks a required field as missing by adding state_error to its drawable state and
 * putting a blank error on its TextInputLayout. The layout is looked up as the grandparent on
 * every access, and the cast throws if it is not a TextInputLayout. The layout's end icon shows
 * only while the field has focus and is hidden after every setText.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.branelor.wolfpoint.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class RequiredFieldTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    TextInputEditText(context, attrs, R.attr.editTextStyle) {

    private val textInputLayout: TextInputLayout
        get() {
            return parent.parent as TextInputLayout
        }

    private var isError = false

    private val errorDrawableState = intArrayOf( R.attr.state_error)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for the error state.
        val extraSpace = extraSpace + 1
        val drawableState = super.onCreateDrawableState(extraSpace)
        if (isError) {
            EditText.mergeDrawableStates(drawableState,
                errorDrawableState
            )
        }
        return drawableState
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        textInputLayout.isEndIconVisible = focused
    }

    fun setError(error: Boolean) {
        isError = error
        // A single space puts the layout into its error state with no visible wording; null clears
        // it.
        textInputLayout.error = if (error) " " else null
        if (error)
            textInputLayout.getChildAt(1).visibility = View.GONE
        // Makes onCreateDrawableState run again with the new isError.
        refreshDrawableState()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Posted, so the icon is hidden after the current work on the main thread and stays hidden
        // until focus shows it again.
        post { textInputLayout.isEndIconVisible = false }
    }
}
