/*
 * Small listeners for the image editor's dialogs: one starts the camera or gallery intent, and the
 * others close or confirm the delete prompt.
 */
package app.images

import android.content.DialogInterface
import com.branelor.image_editor.ImageEditorActivity

/**
 * Receives the source picked in ChoosePhotoBottomSheet (true: camera, false: gallery) and opens
 * it; the picture comes back through the activity's result launcher.
 */
class ImageEditorDialogListener(private val activity: ImageEditorActivity) : (Boolean) -> Unit {
    override fun invoke(camera: Boolean) {
        // Set before the launch, so it already names the chosen source when the picture comes
        // back.
        activity.openCamera = camera
        activity.resultLauncher.launch(activity.createImageIntent(camera))
    }
}

/** The "no" of the delete confirmation: only closes the dialog. */
object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** The "yes" of the delete confirmation: removes the selected image. */
class DeleteConfirmListener(
    private val activity: ImageEditorActivity,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Removes every image flagged selected and renumbers the rest; the dialog and button
        // arguments are not used.
        activity.viewModel.deleteSelectedImage()
    }
}
