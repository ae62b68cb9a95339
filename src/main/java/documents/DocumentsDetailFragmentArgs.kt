/*
 * toBundle and fromBundle are inverses: what one writes under the key, the other reads back.
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.documents.provider.domain.models.DocumentsFile

/** The arguments of its screen: the file under "file". */
class DocumentsDetailFragmentArgs(val file: DocumentsFile) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("file", file) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsDetailFragmentArgs {
            // Sets the class loader so the Parcelable can be unmarshalled; a missing file throws
            // IllegalArgumentException instead of yielding null.
            bundle.classLoader = DocumentsFile::class.java.classLoader
            val file = bundle.getParcelable<DocumentsFile>("file")
                ?: throw IllegalArgumentException("Argument \"file\" is missing and does not have an android:defaultValue")
            return DocumentsDetailFragmentArgs(file)
        }
    }
}
