/*
 * Opens the combined feed for the school and checks that it mixes posts and news rows, and that
 * tapping a news row opens the news details screen.
 */
package com.branelor.app.home.combined.ui

import android.view.View
import app.start.StandIn
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import posts.Post
import section.DiningMode

@RunWith(RobolectricTestRunner::class)
class CombinedFeedFragmentTest {

    @Test
    fun theCombinedFeedMixesPostsAndNewsAndANewsRowOpensItsArticle() {
        val activity = FeedSteps.startWithTheSchool()
        val feed = FeedSteps.open(activity, DiningMode.COMBINED_FEED) as CombinedFeedFragment
        assertEquals("Wolfpoint High School", feed.binding.toolbar.subtitle.toString())
        // The empty text stays hidden because the feed has rows.
        assertEquals(View.GONE, feed.binding.tvEmpty.visibility)
        val rows = feed.adapter.currentList!!
        assertEquals(7, rows.size)
        assertEquals(listOf(true, false), rows.take(2).map { it is Post })
        assertEquals("Board approves new science wing", (rows[1] as NewsUI).title)
        FeedSteps.tap(feed.binding.feedList, 1)
        assertEquals(R.id.newsDetailsFragment, FeedSteps.nav(activity).currentDestination?.id)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            // Only the app's server property is needed here, so the started server is not kept.
            StandIn.startOwn()
        }
    }
}
