/*
 * Data-binding adapters that show attachments in layouts. bindAttachments fills an
 * ExpandableAttachmentList and, when there is more than one attachment, collapses it to the first
 * entry plus a count of the rest. bindIcon picks the image for one attachment: real pictures are
 * loaded with Glide, and other types get fixed drawables. @JvmStatic on the object lets generated
 * binding code call both as static methods, and two extension lists are published as static
 * fields.
 */
package app.attachments2

import app.attachments1.Attachment2
import app.attachments1.AttachmentType
import app.util.dpToPx
import android.view.View
import android.widget.ImageView
import androidx.core.view.setPadding
import androidx.databinding.BindingAdapter
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object AttachmentBindings {
    @JvmField
    val videoExtensions = listOf(
        "mp4", "m4p", "m4v", "m4a", "m4b", "mov", "f4v", "3gp", "ogg", "wmv", "webm", "flv",
        "avi", "mkv", "yuv", "amv", "mpg", "mpeg", "m4v", "svi", "3g2", "mxf", "roq", "nsv"
    )

    @JvmField
    val audioExtensions = listOf(
        "aa", "aac", "aax", "aiff", "alac", "au", "ape", "awb", "dvf", "flac", "mmf",
        "mp3", "mpc", "nsf", "raw", "sln", "tta", "voc", "vox", "wav", "wma", "wv", "8svx"
    )

    @JvmStatic
    @BindingAdapter(value = ["attachmentsList"])
    fun bindAttachments(
        view: ExpandableAttachmentList,
        attachments: List<Attachment2>?
    ) {
        // With three attachments, isAttachmentEnabled becomes true, the count text is formatted
        // with 2, and only the first item goes to the adapter. With one attachment, the count is
        // hidden and that single item is shown.
        if (!attachments.isNullOrEmpty()) {
            view.attachments = attachments
            view.binding.attachmentsContainer.visibility = View.VISIBLE
            view.isAttachmentEnabled = view.attachments.size > 1

            view.binding.attachmentsCount.text =
                view.context.getString(
                    R.string.attachments_count,
                    view.attachments.size - 1
                )

            view.binding.attachmentsCount.visibility =
                if (view.isAttachmentEnabled) View.VISIBLE else View.GONE

            view.adapter.submitList(
                if (view.isAttachmentEnabled) {
                    view.attachments.subList(0, 1)
                } else {
                    view.attachments
                }
            )
        } else {
            // A null or empty list leaves the adapter's current items untouched, and the container
            // stays visible only while the adapter still holds at least one item.
            view.binding.attachmentsContainer.visibility =
                view.adapter.itemCount
                    .takeIf { view.adapter.itemCount > 0 }
                    ?.let { View.VISIBLE }
                    ?: View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["iconResource"])
    fun bindIcon(
        view: ImageView,
        attachment: Attachment2?
    ) {
        // A null attachment or a null type does nothing, so the view keeps whatever image and
        // padding it already had.
        attachment?.type?.run {
            when (this) {
                AttachmentType.IMAGE -> Glide.with(view.context)
                    .load(attachment.url)
                    .placeholder(R.drawable.ic_image)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(4.dpToPx)
                    )
                    .error(R.drawable.ic_image)
                    .into(view)
                AttachmentType.PDF -> view.setImageResource(R.drawable.ic_pdf)
                AttachmentType.DOC -> view.setImageResource(R.drawable.ic_doc)
                AttachmentType.PPT -> view.setImageResource(R.drawable.ic_ppt)
                AttachmentType.XLS -> view.setImageResource(R.drawable.ic_xls)
                // A URL that starts with the Google Drive or Docs https prefix gets the Drive
                // icon. Any other URL, including http forms of the same hosts, gets the generic
                // link icon.
                AttachmentType.LINK -> attachment.url.run {
                    if (startsWith("https://drive.google.com")
                        || startsWith("https://docs.google.com")
                    ) {
                        view.setImageResource(R.drawable.ic_google_drive_color)
                    } else {
                        view.setImageResource(R.drawable.ic_link_attachments)
                    }
                }
                else -> {
                    view.setImageResource(R.drawable.ic_generic_file)
                }
            }

            // Pictures get zero padding so the loaded bitmap reaches the view's edges; every icon
            // type gets 8dp.
            view.setPadding(
                if (this == AttachmentType.IMAGE) 0 else (8.dpToPx)
            )
        }
    }
}
