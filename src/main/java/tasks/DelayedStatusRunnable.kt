/*
 * Runs after the news list has been posted to scroll. It looks up the row at that moment and does
 * nothing when the fragment's view is gone.
 */
package tasks

import com.branelor.media.news.ui.NewsFragment

/** Once the list has scrolled to a linked article, shows that row as pressed for a moment. */
class DelayedStatusRunnable(private val fragment: NewsFragment, private val position: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        // A row that is not laid out yet has no holder here, so nothing is pressed.
        fragment.binding.rvNews.findViewHolderForAdapterPosition(position)?.itemView?.let { row ->
            row.isPressed = true
            // The row's own message queue releases the press 600 ms later.
            row.postDelayed({ row.isPressed = false }, 600)
        }
    }
}
