/*
 * Follows a tap on a live feed post's second image into GalleryActivity, then checks its counter
 * while paging and its close button. The intent the feed started is taken from the activity's
 * shadow and used to build the gallery activity by hand, because Robolectric records started
 * activities without launching them.
 */
package com.branelor.gallery

import androidx.recyclerview.widget.RecyclerView
import app.livefeed.LiveFeedAdapter
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.live_feed.ui.LiveFeedFragment
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import section.DiningMode

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    @Test
    fun tappingAPostImageOpensTheGalleryAtThatImageToSwipeAndClose() {
        val activity = FeedSteps.startWithTheSchool()
        val live = FeedSteps.open(activity, DiningMode.LIVE) as LiveFeedFragment
        val post = (FeedSteps.row(live.binding.rvLiveFeed, 1) as LiveFeedAdapter.LiveFeedViewHolder).binding
        FeedSteps.tap(post.pager, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component?.className)
        // POSITION is zero-based. Tapping pager page 1, the second image, opens the gallery on
        // item 1, and the counter shows it as "2 / 2" out of the post's two images.
        assertEquals(1, intent.getIntExtra(GalleryActivity.POSITION, -1))

        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        assertEquals("2 / 2", gallery.binding.counterText.text.toString())
        gallery.binding.viewPager.currentItem = 0
        AppStart.settle()
        assertEquals("1 / 2", gallery.binding.counterText.text.toString())
        gallery.binding.closeButton.performClick()
        assertTrue(gallery.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.startOwn()
        }
    }
}
