/*
 * Scroll listener for the form's card list. It records the scroll direction on the fragment and,
 * when scrolling stops, reports the first visible position to the fragment's view model.
 */
package formdetails

import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.details.FormV2DetailsFragment

/** Follows the cards' scrolling: its direction, and the card that is current once it stops. */
class QuestionScrollListener(private val fragment: FormV2DetailsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // RecyclerView also calls onScrolled with 0 after layout changes; skipping that call keeps
        // the last direction.
        if (dy == 0) return
        fragment.isScrollingDown = dy > 0
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.viewModel.onQuestionVisible(fragment.getFirstVisiblePosition())
        }
    }
}
