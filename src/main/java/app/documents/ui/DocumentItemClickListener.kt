/*
 * Handles a click in the documents bottom sheet in one of three ways, chosen by an integer action
 * code fixed at construction. Code 0 shares the file's URL as text. Code 1 opens the download
 * screen, but only once every permission in PermissionsManager.permissions is granted. Any other
 * value copies the URL to the clipboard and shows a toast. Every branch reads the file from the
 * dialog's navArgs and needs the dialog to be attached when the click arrives.
 */
package app.documents.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.app.permissions.PermissionsManager
import app.util.shareText
import com.branelor.app.documents.ui.DocumentsBottomSheetDialog
import com.branelor.wolfpoint.R
import java.io.Serializable

/**
 * The action code; any value other than 0 or 1 ends up in the clipboard branch.
 */
class DocumentItemClickListener(
    private val dialog: DocumentsBottomSheetDialog,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val parentFragment = dialog
                parentFragment.requireContext().shareText(parentFragment.navArgs.file.url)
            }
            1 -> {
                val permissionsManager = dialog.permissionsManager
                val context = dialog.requireContext()
                // all is true only when every listed permission is granted; an empty permission
                // list counts as granted.
                val hasPermission = PermissionsManager.permissions.all {
                    permissionsManager.isPermissionGranted(context, it)
                }
                if (hasPermission) {
                    val controller = NavHostFragment.findNavController(dialog)
                    val file = dialog.navArgs.file
                    val args = Bundle()
                    // Stores the file with putParcelable or putSerializable, depending on which
                    // interface DocumentsFile implements; if it implements neither, the click
                    // throws UnsupportedOperationException before any navigation.
                    if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                        args.putParcelable("file", file as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                        args.putSerializable("file", file as Serializable)
                    } else {
                        throw UnsupportedOperationException(DocumentsFile::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    args.putBoolean("share_file", false)
                    controller.navigate(R.id.action_documentsShareFragment_to_downloadFileFragment, args)
                } else {
                    // When a permission is missing, this click does not navigate; it requests the
                    // permissions with code 155, which identifies this request in the permission
                    // result.
                    dialog.permissionsManager.requestPermissions(
                        dialog,
                        155,
                        PermissionsManager.permissions
                    )
                }
            }
            else -> {
                val parentFragment = dialog
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast to
                // ClipboardManager holds.
                val clipboardManager = parentFragment.requireActivity().getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        dialog.requireContext().getString(R.string.copy_link),
                        dialog.navArgs.file.url
                    )
                )
                // The copy_link string serves as both the clip's label and the toast text.
                Toast.makeText(dialog.requireContext(), R.string.copy_link, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
