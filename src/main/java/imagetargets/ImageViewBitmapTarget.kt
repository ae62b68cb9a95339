/*
 * Routes Glide's setResource through displayBitmap, so a subclass can change how a loaded bitmap
 * is shown.
 */
package imagetargets

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

/** Shows a loaded bitmap in an image view through [displayBitmap]. */
open class ImageViewBitmapTarget(view: ImageView) : BitmapImageViewTarget(view) {
    override fun setResource(resource: Bitmap?) {
        displayBitmap(resource)
    }

    /**
     * A null bitmap clears the image.
     */
    open fun displayBitmap(bitmap: Bitmap?) {
        view.setImageBitmap(bitmap)
    }
}
