/*
 * Starts the image editor for a result, passing the screen's texts and the image limit as intent
 * extras.
 */
package app.images

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the image editor to pick (and crop) images; the editor answers request 1234 with the
 * images under "images".
 */
object ImageSelector {
    const val REQUEST_CODE = 1234
    /**
     * Named by string: setClassName with a Context uses that context's package, so the editor must
     * belong to this app's package.
     */
    private const val EDITOR = "com.branelor.image_editor.ImageEditorActivity"

    fun showImageSelector(
        imageSelectorCustomTitle: String,
        imageSelectorNoneSelectedMessage: String,
        imagePreviewCustomTitle: String,
        imagesPreviewNoneSelected: String,
        imagesPreviewSelected: String,
        doneButtonText: String,
        fragment: Fragment,
        limit: Int,
    ) {
        val intent = Intent().setClassName(fragment.requireContext(), EDITOR)
            .putExtra("title", imageSelectorCustomTitle)
            .putExtra("noneSelectedMessage", imageSelectorNoneSelectedMessage)
            .putExtra("previewTitle", imagePreviewCustomTitle)
            .putExtra("previewNoneSelected", imagesPreviewNoneSelected)
            .putExtra("previewSelected", imagesPreviewSelected)
            .putExtra("doneButtonText", doneButtonText)
            .putExtra("limit", limit)
        // The result reaches the fragment's onActivityResult with REQUEST_CODE, which the fragment
        // has to check for.
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }
}
