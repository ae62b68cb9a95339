/*
 * Round-trips the download dialog's arguments through a Bundle, with the file under "file" and the
 * share flag under "share_file".
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.documents.provider.domain.models.DocumentsFile

/** The download dialog's arguments: the file, and whether it is shared once downloaded. */
class DownloadFileDialogArgs(val file: DocumentsFile, val shareFile: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("file", file)
        putBoolean("share_file", shareFile)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadFileDialogArgs {
            // The class loader lets the Parcelable be read; the file is required, while a missing
            // share flag reads as false.
            bundle.classLoader = DocumentsFile::class.java.classLoader
            val file = bundle.getParcelable<DocumentsFile>("file")
                ?: throw IllegalArgumentException("Argument \"file\" is missing and does not have an android:defaultValue")
            return DownloadFileDialogArgs(file, bundle.getBoolean("share_file", false))
        }
    }
}
