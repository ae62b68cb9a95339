/*
 * Fades and blurs question cards as they move away from the start of a RecyclerView, and also
 * serves as that list's item animator. QuestionAdapter reports each holder as it attaches or
 * detaches, so holders contains only the cards on screen. Every scroll that moves the list and
 * every change animation recompute the effects for all of those cards. attachToRecyclerView must
 * run first, because the lateinit view and layout manager are read on each update.
 */
package forms.details

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.forms.BaseFormViewHolder
import app.multipleselection.QuestionAdapter
import app.util.isKeyboardVisible
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager
import com.branelor.wolfpoint.R
import kotlin.math.abs

class CardEffectSnapHelper(private val host: QuestionAdapter) : DefaultItemAnimator(),
    QuestionAdapter.OnViewAttachListener {

    /**
     * Holds only attached holders, so updates skip views that are off screen or recycled.
     */
    private val holders = mutableListOf<BaseFormViewHolder>()

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        var isScrolling = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isScrolling) {
                    isScrolling = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Callbacks with a zero offset, such as after a layout pass, skip the update.
            if (dx != 0 || dy != 0) {
                isScrolling = true
                updateItemEffects()
            }
        }
    }

    override fun onAttached(holder: BaseFormViewHolder) {
        holders.add(holder)
    }

    override fun onDetached(holder: BaseFormViewHolder) {
        holders.remove(holder)
    }

    /**
     * Applies the effects to the new layout, reports both holders finished and returns false. No
     * change animation is queued, so the row swaps at once.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        updateItemEffects()

        dispatchAnimationFinished(newHolder)
        if (oldHolder !== newHolder) dispatchAnimationFinished(oldHolder)
        return false
    }

    /** Takes over the cards' effects: follows [recyclerView]'s scrolling and the adapter's cards. */
    fun attachToRecyclerView(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        mRecyclerView = recyclerView
        this.layoutManager = layoutManager
        host.attachListener = this
        // Removing the listener first keeps a repeated attach from adding it twice.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * A helper is created once per orientation and cached; an orientation that is neither
     * horizontal nor vertical throws.
     */
    private fun getHelper(layoutManager: LinearLayoutManager): OrientationHelper {
        return if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            horizontalHelper!!
        } else if (layoutManager.orientation == RecyclerView.VERTICAL) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            verticalHelper!!
        } else {
            throw IllegalStateException()
        }
    }

    private fun updateItemEffects() {
        val firstVisible = (mRecyclerView.layoutManager as ScrollingLinearLayoutManager?)
            ?.findFirstVisibleItemPosition()
            ?.takeIf { it >= 0 }
            ?: -1
        val keyboardVisible = isKeyboardVisible(mRecyclerView)

        for (holder in holders) {
            // The answer field is looked up only on the first visible card; every other card
            // yields null.
            val response = holder.itemView.takeIf {
                holder.adapterPosition == firstVisible
            }?.findViewById<View>(R.id.et_answer_response)

            // With the keyboard shown, every card except the first visible one is restyled. With
            // it hidden, every card is restyled unless it is the first visible one and its answer
            // field has focus, so the card being typed into is never dimmed.
            if (keyboardVisible && holder.adapterPosition != firstVisible ||
                !keyboardVisible && response?.isFocused != true
            ) {
                // Only question holders have the three views styled below.
                if (holder is QuestionAdapter.BaseQuestionHolder) {
                    holder.content.run {
                        with(holder.itemView) {
                            // Example with totalSpace 1000: a start of 0 gives alpha 1, and 250
                            // gives 0.5. A start of 450 gives 0.1, which is raised to the 0.2
                            // floor. A start above the top is capped at 1.
                            val helper = getHelper(layoutManager)
                            (1.0f - helper.getDecoratedStart(this) / (helper.totalSpace / 2.0f))
                                .coerceAtLeast(0.2f)
                                .let {
                                    if (it > 1.0f) {
                                        1.0f
                                    } else it
                                }
                        }.let { alpha = it }
                    }
                    holder.blurLayout.run {
                        with(holder.itemView) {
                            // The radius grows by 25 per half-list of offset in either direction
                            // and stops at 25. With totalSpace 1000, a start of 100 gives 5, while
                            // a start of 10 gives 0.5, which hides the blur view instead.
                            val helper = getHelper(layoutManager)
                            (abs(helper.getDecoratedStart(this) / (helper.totalSpace / 2.0f)) * 25f)
                                .coerceAtLeast(0.0f)
                                .let {
                                    if (it > 25f) {
                                        25f
                                    } else it
                                }
                        }.let {
                            when {
                                it >= 1f -> {
                                    visibility = View.VISIBLE
                                    setBlurRadius(it.toInt())
                                }
                                else -> {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                    holder.questionsCounter.run {
                        with(holder.itemView) {
                            // Uses a third of the list height, so the counter fades three times as
                            // fast as the card and reaches 0 a third of the way down. With
                            // totalSpace 900, a start of 150 gives 0.5, and 300 or more gives 0;
                            // no upper cap is applied.
                            val helper = getHelper(layoutManager)
                            (1.0f - helper.getDecoratedStart(this) / (helper.totalSpace / 3.0f))
                                .coerceAtLeast(0.0f)
                        }.let { alpha = it }
                    }
                }
            }
        }
    }
}
