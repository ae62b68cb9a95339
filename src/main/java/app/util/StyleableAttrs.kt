package app.util

import com.branelor.wolfpoint.R

/**
 * The XML attributes of the custom views, in the order in which each view reads them by index
 * (res/values/common_ui_attrs.xml; the attribute names sort in that order, so the ids ascend).
 */
object StyleableAttrs {
    /** 0 addLinks, 1 animation duration, 2 handleClick, 3 starts expanded, 4 expandable. */
    @JvmField
    val expandableTextViewAttrs: IntArray = R.styleable.ExpandableTextView

    /** 0 selected tab text appearance, 1 unselected tab text appearance. */
    @JvmField
    val fontTabLayoutAttrs: IntArray = R.styleable.FontTabLayout

    /** 0 circle, 1 background drawable, 2 randomly hidden. */
    @JvmField
    val placeHolderViewAttrs: IntArray = R.styleable.PlaceHolderView

    /** 0 row layout, 1 row count. */
    @JvmField
    val WaitListProgress: IntArray = R.styleable.WaitListProgress

    /** 0 background colour, 1 animated logo, 2 text. */
    @JvmField
    val WaitProgress: IntArray = R.styleable.WaitProgress
}
