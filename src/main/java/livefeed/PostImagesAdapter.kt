/*
 * Creates a full-size, centre-cropped ImageView for each image and loads each URL into it with
 * Glide. On a tap it hands every URL and the tapped position to the view model's onGallery
 * callback.
 */
package livefeed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.NewsItemViewModel
import com.bumptech.glide.Glide
import livefeedmodel.MediaDimensions

/** The images of a post, one page each; a tap opens the gallery at that image. */
class PostImagesAdapter(
    private val context: Context,
    private val images: List<MediaDimensions>,
    private val clickFunction: NewsItemViewModel,
) : RecyclerView.Adapter<PostImagesAdapter.ImageHolder>() {

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(
        ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    )

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        Glide.with(context).load(images[position].url).into(holder.image)
        holder.image.setOnClickListener {
            // The position is read at tap time, so it follows any moves after binding. It is -1 if
            // the holder is no longer in the adapter, and a null onGallery ignores the tap.
            clickFunction.onGallery?.invoke(images.map { it.url }.toTypedArray(), holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() = images.size
}
