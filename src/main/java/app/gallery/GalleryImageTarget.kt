/*
 * Puts a bitmap handed over by the ImageViewBitmapTarget base into the gallery holder's
 * galleryImage view, reading padding and corner radius from dimension resources through the
 * holder's binding.
 */
package app.gallery

import android.graphics.Bitmap
import com.branelor.wolfpoint.R
import com.jsibbold.zoomage.ZoomageView
import drawables.RoundedDrawable
import imagetargets.ImageViewBitmapTarget

/**
 * Shows the loaded [Bitmap] in the gallery image.
 * Portrait images get padding and rounded corners; other images only get padding.
 */
class GalleryImageTarget(
   val fragment: GalleryViewHolder,
   targetImageView: ZoomageView
) : ImageViewBitmapTarget(targetImageView) {

   override fun displayBitmap(bitmap: Bitmap?) {
      // A null bitmap changes nothing, so the view keeps its earlier image and padding.
      if (bitmap != null) {
         // Portrait means strictly taller than wide, so a square image such as 500×500 takes the
         // landscape branch.
         if (bitmap.height > bitmap.width) {
            // Padding uses getDimensionPixelSize, which gives whole pixels, while the corner
            // radius uses getDimension and keeps the fraction.
            val portraitPadding =
               fragment.binding.root.resources.getDimensionPixelSize(R.dimen.portrait_gallery_image_padding)
            val portraitRoundedCornerRadius =
               fragment.binding.root.resources.getDimension(R.dimen.portrait_gallery_image_rounded_corners)

            fragment.binding.galleryImage.setPadding(
               portraitPadding,
               portraitPadding,
               portraitPadding,
               portraitPadding
            )

            val cropped = RoundedDrawable(
               fragment.binding.root.resources,
               bitmap
            )

            cropped.cornerRadius = portraitRoundedCornerRadius
            fragment.binding.galleryImage.setImageDrawable(cropped)
         } else {
            val landscapePadding =
               fragment.binding.root.resources.getDimensionPixelSize(R.dimen.landscape_gallery_image_padding)
            fragment.binding.galleryImage.setPadding(
               landscapePadding,
               landscapePadding,
               landscapePadding,
               landscapePadding
            )

            // Setting a plain bitmap replaces any RoundedDrawable left from an earlier portrait
            // image.
            fragment.binding.galleryImage.setImageBitmap(bitmap)
         }
      }
   }
}
