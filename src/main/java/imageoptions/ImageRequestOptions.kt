/*
 * Glide request options kept in one place, one function per kind of image.
 */
package imageoptions

import com.bumptech.glide.request.RequestOptions

object ImageRequestOptions {
    /** Avatars are cut to a circle. */
    fun forAvatar(): RequestOptions = RequestOptions.circleCropTransform()
}
