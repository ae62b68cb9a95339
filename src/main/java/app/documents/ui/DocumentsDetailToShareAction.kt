/*
 * Builds navigation directions from the document detail screen to the share screen. getActionId
 * returns the generated action id, and getArguments packs the DocumentsFile under the key "file".
 * As a data class, two instances are equal when they carry equal files.
 */
package app.documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.wolfpoint.R
import java.io.Serializable

/** Navigation action from the document detail screen to the share screen, carrying the file. */
data class DocumentsDetailToShareAction(val file: DocumentsFile) : NavDirections {
    override fun getActionId(): Int = R.id.action_documentsDetailFragment_to_documentsShareFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check looks at the DocumentsFile class, not the instance, so every call takes the
        // same branch. Parcelable wins when the type implements both, and a type with neither
        // makes the call throw.
        if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
            result.putParcelable("file", this.file as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
            result.putSerializable("file", this.file as Serializable)
        } else {
            throw UnsupportedOperationException(DocumentsFile::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String =
        "ActionDocumentsDetailFragmentToDocumentsShareFragment(file=" + file + ")"
}
