/*
 * Builds navigation directions from the documents list straight to the share screen. getActionId
 * returns the generated action id, and getArguments stores the DocumentsFile under the key "file".
 * Equality and hashing follow the carried file.
 */
package app.documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.wolfpoint.R
import java.io.Serializable

/** Navigation action from the documents list to the share screen, carrying the file. */
data class DocumentsToShareAction(val file: DocumentsFile) : NavDirections {
    override fun getActionId(): Int = R.id.action_documentsFragment_to_documentsShareFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The interface test runs on the DocumentsFile type, not the value, so each call picks the
        // same branch. Parcelable takes priority over Serializable, and a type that implements
        // neither throws.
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
        "ActionDocumentsFragmentToDocumentsShareFragment(file=" + file + ")"
}
