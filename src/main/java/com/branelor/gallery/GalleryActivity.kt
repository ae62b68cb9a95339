/*
 * Shows a full-screen pager over image addresses passed in the intent, starting at a given page. A
 * one-based counter follows the page shown. Other screens reach it through createNavArgs, which
 * packs the same two extras that onCreate reads.
 */
package com.branelor.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDirections
import androidx.viewpager2.widget.ViewPager2
import app.binding3.GalleryBindingBase
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import home.EventsGalleryAdapter

/** Pages through images with pinch-zoom, a counter ("2 / 5") and a close button. */
class GalleryActivity : AppCompatActivity() {

    lateinit var binding: GalleryBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.gallery_activity)
        // A missing extra gives an empty pager, and the counter then reads "start + 1 / 0".
        val images = intent.getStringArrayExtra(IMAGES) ?: emptyArray()
        val start = intent.getIntExtra(POSITION, 0)
        binding.viewPager.adapter = EventsGalleryAdapter(images, Glide.with(this))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // position is zero-based, so page 0 of 5 shows as "1 / 5" through the
                // gallery_counter format.
                binding.counterText.text = getString(R.string.gallery_counter, position + 1, images.size)
            }
        })
        // false jumps straight to the page without animating through the ones before it.
        binding.viewPager.setCurrentItem(start, false)
        // Set here as well, so the counter is right even when setCurrentItem raises no page
        // change, for example when start is already the current page 0.
        binding.counterText.text = getString(R.string.gallery_counter, start + 1, images.size)
        binding.closeButton.setOnClickListener { finish() }
    }

    companion object {
        /**
         * The extra keys that createNavArgs writes and onCreate reads; both sides must use the
         * same keys.
         */
        const val IMAGES = "images"
        const val POSITION = "position"

        /** Directions to the gallery destination [actionId], opening [images] at [position]. */
        fun createNavArgs(actionId: Int, images: Array<String>, position: Int): NavDirections =
            object : NavDirections {
                override fun getActionId() = actionId
                override fun getArguments() = Bundle().apply {
                    putStringArray(IMAGES, images)
                    putInt(POSITION, position)
                }
            }
    }
}
