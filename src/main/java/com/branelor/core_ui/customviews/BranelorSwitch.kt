/*
 * Builds a two-option switch in code: a thumb view half the width of the track, with two text
 * options side by side over it. One checked flag decides everything. render moves the thumb by its
 * horizontal bias to the start or the end, colors the selected option's text with selectedColor
 * and colors the other with unselectedColor. A tap flips the flag through setChecked, which hands
 * the animated case to ClickHandler and the plain case to render, and then tells the listener.
 */
package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.documents.ui.ClickHandler
import com.branelor.wolfpoint.R

/**
 * A two-way switch: the first option (the school's side) or the second (the classes). A tap
 * moves the selector to the other option and tells [setSwitchChangedListener]'s listener; checked
 * means the second option is selected.
 */
class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** The switch's parts. */
    class Views(val selectorView: View, val firstOptionText: TextView, val secondOptionText: TextView)

    val binding: Views

    /**
     * These hold either color resource ids or plain color ints; resolveColor tells the two apart.
     * A new value shows only at the next render.
     */
    var selectedColor: Int = R.color.start_shell_switch_selected
    var unselectedColor: Int = R.color.start_shell_switch_unselected
    var animatorSet: AnimatorSet? = null

    private var switchChangedListener: ((Boolean) -> Unit)? = null

    private var checked = false

    val isChecked: Boolean get() = checked

    val isFirstSelected: Boolean get() = !isChecked

    init {
        setBackgroundResource(R.drawable.start_shell_switch_track)
        val selector = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.start_shell_switch_thumb)
        }
        val first = option(context.getString(R.string.switch_school_option))
        val second = option(context.getString(R.string.classes))
        addView(selector, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            // Half the parent's width; with start and end both pinned to the parent, bias 0 puts
            // the thumb at the start and 1 puts it at the end.
            matchConstraintPercentWidth = 0.5f
            matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT
            horizontalBias = 0f
        })
        // The two options are constrained to each other as a chain, so with zero widths they split
        // the row evenly, each under one half of the thumb's travel.
        addView(first, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToStart = second.id
        })
        addView(second, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToEnd = first.id
            endToEnd = LayoutParams.PARENT_ID
        })
        // Set only after all three children exist; render below reads it, so it must not run
        // before this line.
        binding = Views(selector, first, second)
        isClickable = true
        // Every tap flips the state and asks for the animated change.
        setOnClickListener { setChecked(!isChecked, tap = true) }
        render()
    }

    private fun option(text: String) = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
        this.text = text
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        switchChangedListener = listener
    }

    /**
     * Selects the second option (true) or the first, and tells the listener of a change. A tap
     * animates the selector and the texts; any other change sets them at once.
     */
    fun setChecked(checked: Boolean, tap: Boolean = false) {
        // Setting the current state again changes nothing and tells no listener.
        if (checked == this.checked) return
        this.checked = checked
        if (tap) ClickHandler(this).onClick(this) else render()
        // The listener runs after the new state is stored, so isChecked already reads the new
        // value inside it.
        switchChangedListener?.invoke(checked)
    }

    /**
     * A nonzero value whose top byte is 0x7f is looked up as a color resource; anything else, such
     * as the opaque color 0xFF336699, is used as it is.
     */
    fun resolveColor(color: Int): Int =
        if (color != 0 && (color ushr 24) == 0x7f) ContextCompat.getColor(context, color) else color

    private fun render() {
        // ConstraintLayout takes a changed bias only through setLayoutParams.
        binding.selectorView.layoutParams = (binding.selectorView.layoutParams as LayoutParams).apply { horizontalBias = if (isChecked) 1f else 0f }
        // Checked: the first text gets unselectedColor and the second gets selectedColor;
        // unchecked, the other way round.
        binding.firstOptionText.setTextColor(resolveColor(if (isChecked) unselectedColor else selectedColor))
        binding.secondOptionText.setTextColor(resolveColor(if (isChecked) selectedColor else unselectedColor))
    }

}
