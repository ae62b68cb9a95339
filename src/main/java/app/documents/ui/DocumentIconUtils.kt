/*
 * Maps a file extension to a drawable and sets it on an image view, using fixed extension lists
 * grouped by kind of document. The extension is lowercased with the default locale first, so
 * matching ignores case, and any extension that is not recognised gets the generic file icon.
 */
package app.documents.ui

import android.widget.ImageView
import com.branelor.wolfpoint.R
import java.util.Locale

object DocumentIconUtils {

    @JvmField val spreadsheetExtensions = listOf("xls", "xlsx")
    @JvmField val imageExtensions = listOf("jpeg", "png", "jpg", "gif")
    @JvmField val docExtensions = listOf("doc", "docx")
    @JvmField val presentationExtensions = listOf("ppt", "pptx")
    @JvmField val mediaExtensions = listOf(
        "mp4",
        "m4p",
        "m4v",
        "m4a",
        "m4b",
        "mov",
        "f4v",
        "3gp",
        "ogg",
        "wmv",
        "webm",
        "flv",
        "avi",
        "mkv",
        "yuv",
        "amv",
        "mpg",
        "mpeg",
        "m4v",
        "svi",
        "3g2",
        "mxf",
        "roq",
        "nsv"
    )
    @JvmField val audioExtensions = listOf(
        "aa",
        "aac",
        "aax",
        "aiff",
        "alac",
        "au",
        "ape",
        "awb",
        "dvf",
        "flac",
        "mmf",
        "mp3",
        "mpc",
        "nsf",
        "raw",
        "sln",
        "tta",
        "voc",
        "vox",
        "wav",
        "wma",
        "wv",
        "8svx"
    )

    @JvmStatic
    fun setDocumentIcon(view: ImageView?, extension: String?) {
        // A null extension skips everything and leaves the view's current image as it was; "PDF"
        // lowercases to "pdf" and gets the PDF icon.
        extension?.lowercase(Locale.getDefault())?.let {
            // Branches are tested top to bottom and the first match wins, so "docx" gives ic_doc,
            // "mkv" gives ic_media_file and "txt" falls through to ic_generic_file.
            val resourceId = when {
                it == "pdf" -> R.drawable.ic_pdf
                it in docExtensions -> R.drawable.ic_doc
                it in spreadsheetExtensions -> R.drawable.ic_xls
                it in imageExtensions -> R.drawable.ic_image
                it in presentationExtensions -> R.drawable.ic_ppt
                it in mediaExtensions -> R.drawable.ic_media_file
                else -> R.drawable.ic_generic_file
            }
            // With a null view the lookup still runs, but nothing is set.
            view?.setImageResource(resourceId)
        }
    }

}
