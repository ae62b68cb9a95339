/*
 * Shows HTML text that collapses to a set number of lines and expands with an animated height
 * change. setText parses new content into fullText and gives its links spans that open URLs
 * through navigation, then posts expand or collapse to match isExpanded. expand measures the view
 * at the collapsed and at an unlimited line count, stores the first height and animates to the
 * second. collapse animates back to that stored height and shortens the text with ellipsizeText.
 * isAnimating blocks a second call while an animation runs, and isCollapsed only flips when an
 * animation ends.
 */
package com.branelor.core_ui.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.text.util.LinkifyCompat
import androidx.navigation.findNavController
import com.branelor.wolfpoint.R
import com.google.android.material.textview.MaterialTextView
import notificationbar.AnimationUpdateListener
import notificationbar.HtmlTagHandler
import app.util.StyleableAttrs

@SuppressLint("CustomViewStyleable")
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, 0) {

    /**
     * True from the start of a height animation until its end listener runs; expand, collapse and
     * onMeasure all check it.
     */
    private var isAnimating: Boolean = false
    /**
     * Height that expand measures before lifting the line limit; collapse animates back to it, so
     * it stays 0 until expand has run once.
     */
    private var collapsedHeight: Int = 0
    /**
     * Set by the first onDraw; until then collapse leaves ellipsizing to the next global layout
     * pass.
     */
    private var hasDrawn: Boolean = false

    /**
     * Kept apart from isExpanded: collapse clears isExpanded at once but sets isCollapsed only
     * when its animation ends, so both are false while a collapse runs.
     */
    private var isCollapsed: Boolean = true
    /**
     * fullText holds the parsed text with its link spans; displayedText holds the shortened copy,
     * and setText compares incoming text with it to tell its own shortened text from new content.
     */
    private var fullText: SpannableStringBuilder = SpannableStringBuilder()
    private var displayedText: SpannableStringBuilder = SpannableStringBuilder()
    var animationDuration: Long = DEFAULT_ANIMATION_DURATION.toLong()

    var expandable: Boolean = false
        private set
    var isExpanded: Boolean = false
        private set
    var addLinks: Boolean = false
        private set
    var handleClick: Boolean = false
        private set

    /**
     * Line limit from the XML, restored by collapse and compared with lineCount by toggle; a value
     * of 0 makes onMeasure give a collapsed view zero height.
     */
    private var collapsedMaxLines: Int = 0
    private var expandInterpolator: TimeInterpolator
    private var collapseInterpolator: TimeInterpolator

    init {
        movementMethod = LinkMovementMethod.getInstance()
        isFocusable = false

        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.expandableTextViewAttrs, 0, 0)
        // Attributes are read by index from the styleable array, and each default applies when
        // that attribute is missing.
        animationDuration = typedArray.getInt(
            1,
            DEFAULT_ANIMATION_DURATION
        ).toLong()

        expandable =
            typedArray.getBoolean(4, true)

        isExpanded =
            typedArray.getBoolean(3, DEFAULT_FLAG)

        // Derived so the two flags start out opposite.
        isCollapsed = !isExpanded

        addLinks = typedArray.getBoolean(
            0, true
        )
        handleClick =
            typedArray.getBoolean(2, false)

        typedArray.recycle()
        // TextView has already applied the XML line limit in its own constructor, so maxLines here
        // is that value.
        collapsedMaxLines = maxLines

        expandInterpolator = AccelerateDecelerateInterpolator()
        collapseInterpolator = AccelerateDecelerateInterpolator()

        // The text ends in an ellipsis while collapsed; expand sets this to null when it ends and
        // collapse sets it back.
        ellipsize = TextUtils.TruncateAt.END
    }


    fun collapse() {
        // Acts only when expanded, not animating and already laid out with at least one line.
        if (isExpanded && !isAnimating && lineCount > 0) {
            isExpanded = false
            if (hasDrawn) {
                ellipsizeText()
            } else {
                // The listener removes itself, so the text is shortened once, on the first layout
                // pass.
                viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    @SuppressLint("NewApi")
                    override fun onGlobalLayout() {
                        viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        ellipsizeText()
                    }
                })
            }

            // The animation starts from the current expanded height.
            val finalHeight = measuredHeight

            isAnimating = true
            ValueAnimator
                .ofInt(finalHeight, collapsedHeight)
                .apply {
                    // Each frame goes to AnimationUpdateListener; the end listener resets the
                    // flags, brings back the line limit and the ellipsis, and returns the height
                    // to WRAP_CONTENT.
                    addUpdateListener(AnimationUpdateListener(this@ExpandableTextView, 1))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            isExpanded = false
                            isCollapsed = true
                            isAnimating = false
                            maxLines = collapsedMaxLines
                            ellipsize = TextUtils.TruncateAt.END
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // Assigning layoutParams to itself makes the view request a layout
                            // with the changed height.
                            layoutParams = layoutParams
                        }
                    })
                    interpolator = collapseInterpolator
                    duration = animationDuration
                    start()
                }
        }
    }


    fun expand() {
        if (isCollapsed && !isAnimating) {
            // Exact current width and unspecified height, so measuredHeight becomes the height the
            // text needs under the current maxLines.
            val widthMeasureSpec =
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

            // getMaxLines returns -1 when the limit was set in pixels, and then no animation
            // starts.
            if (maxLines >= 0) {
                measure(widthMeasureSpec, heightMeasureSpec)

                // The first measure gives the collapsed height, which is kept for collapse.
                val startHeight = measuredHeight
                collapsedHeight = startHeight

                isAnimating = true

                // Measuring again without a line limit gives the full height: for example, 3 lines
                // of 20 px give 60 and 10 lines give 200, and the animation runs from 60 to 200
                // over animationDuration.
                maxLines = Integer.MAX_VALUE

                measure(widthMeasureSpec, heightMeasureSpec)
                val finalHeight = measuredHeight

                ValueAnimator
                    .ofInt(startHeight, finalHeight)
                    .apply {
                        addUpdateListener(AnimationUpdateListener(this@ExpandableTextView, 0))
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Height limits and the fixed height are cleared so the view wraps
                                // all its text afterwards.
                                maxHeight = Integer.MAX_VALUE
                                minHeight = 0
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                layoutParams = layoutParams

                                isExpanded = true
                                isCollapsed = false
                                isAnimating = false

                                // No ellipsis, so the expanded text is not cut.
                                ellipsize = null
                            }
                        })
                        interpolator = expandInterpolator
                        duration = animationDuration
                        start()
                    }
            }
        }
    }

    fun ellipsizeText() {
        // Works only for a visible, not expanded view whose layout has more lines than
        // collapsedMaxLines.
        if (visibility == View.VISIBLE && !isExpanded) {
            val layout = layout
            if (layout != null && layout.lineCount > collapsedMaxLines) {
                // Adds up the widths of the first collapsedMaxLines lines. For example, lines of
                // 300, 280 and 310 px give 890 px, and ellipsize cuts the text to fit one run of
                // that width.
                val visibleWidth =
                    (0 until collapsedMaxLines).fold(0F) { acc, lineIndex ->
                        acc + layout.getLineMax(lineIndex)
                    }

                displayedText = SpannableStringBuilder(
                    TextUtils.ellipsize(
                        text,
                        paint,
                        visibleWidth,
                        ellipsize ?: TextUtils.TruncateAt.END
                    )
                )
                // URL spans from fullText are copied at the same offsets, so links in the
                // shortened text stay clickable.
                TextUtils.copySpansFrom(
                    fullText,
                    0,
                    fullText.length,
                    URLSpan::class.java,
                    displayedText,
                    0
                )

                setText(displayedText.trim())
            }
        }
    }

    /** Whether [toggle] has lines to show or hide: the expandable attribute, and more lines than the collapsed ones. */
    val isExpandable: Boolean
        get() = expandable && lineCount > collapsedMaxLines

    /** [toggle] under the name the stream posts use. */
    fun toggleExpanded() = toggle()

    /**
     * Same condition as isExpandable; the direction follows isCollapsed.
     */
    fun toggle() {
        if (expandable && lineCount > collapsedMaxLines) {
            if (isCollapsed) expand() else collapse()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        hasDrawn = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec

        // With a collapsed line limit of 0, an idle collapsed view is measured at exactly 0
        // height, while an animation still gets the normal spec.
        if (collapsedMaxLines == 0 && isCollapsed && !isAnimating) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun performClick(): Boolean {
        // Unless handleClick is set, a tap animates the parent's layout change and toggles; the
        // superclass still runs the click listeners in both cases.
        if (!handleClick) {
            val parentView = parent
            if (parentView is ViewGroup) {
                TransitionManager.beginDelayedTransition(parentView)
            }
            toggle()
        }
        return super.performClick()
    }

    /**
     * One interpolator serves both directions.
     */
    fun setInterpolator(interpolator: TimeInterpolator) {
        expandInterpolator = interpolator
        collapseInterpolator = interpolator
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Any text other than displayedText counts as new content and is parsed as HTML; for
        // displayedText, the old fullText is kept.
        if (displayedText != text) {
            val initial = text.toString()
            val linkTagHandler = HtmlTagHandler(text, intArrayOf(0))
            val spanned =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(initial, Html.FROM_HTML_MODE_LEGACY, null, linkTagHandler)
                } else {
                    Html.fromHtml(initial, null, linkTagHandler)
                }
            fullText = SpannableStringBuilder(spanned)

            if (addLinks) {
                // Adds spans for web URLs and email addresses found in plain text.
                LinkifyCompat.addLinks(fullText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            }

            // Linkify removes existing URLSpans when it adds links, so the spans from the HTML are
            // copied back.
            TextUtils.copySpansFrom(
                spanned, 0, spanned.length, URLSpan::class.java,
                fullText, 0
            )

            // Each URLSpan is swapped for one with the same range and url; a click opens the
            // webview graph with that url, and a mailto link does nothing.
            for (key in fullText.getSpans(0, fullText.length, URLSpan::class.java)) {
                val start = fullText.getSpanStart(key)
                val end = fullText.getSpanEnd(key)
                fullText.removeSpan(key)

                fullText.setSpan(object : URLSpan(key.url) {
                    override fun onClick(widget: View) {
                        if (!url.startsWith("mailto:")) {
                            findNavController().navigate(
                                R.id.webview_fragment_nav_graph,
                                bundleOf("url" to url)
                            )
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // New content shows trimmed fullText; otherwise trimmed displayedText is shown.
        super.setText(
            fullText.takeIf { displayedText != text }?.trim() ?: displayedText.trim(),
            BufferType.SPANNABLE
        )

        // Posted so it runs after the new text is laid out; collapse does nothing unless
        // isExpanded is still true.
        post { if (isExpanded) expand() else collapse() }
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 250
        private const val DEFAULT_FLAG = false
    }
}
