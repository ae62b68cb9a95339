/*
 * A Glide target that wraps a loaded bitmap in a drawable and sets it as the home fragment's
 * toolbar background.
 */
package home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.branelor.app.home.ui.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Puts the school's header image behind the home screen's toolbar. */
class HeaderImageTarget(private val fragment: HomeFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A load that finishes after the fragment's view is gone is ignored.
        if (fragment.view == null) return
        fragment.binding.toolbar.background = BitmapDrawable(fragment.resources, resource)
    }

    /**
     * Clearing the request leaves the toolbar's background as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
