/*
 * Source pickers start through resultLauncher, and each loaded image is shown in a CropImageView
 * before it joins the view model's list. Loading takes two steps: a new file is chosen as
 * photoFile, then the crop view loads the Uri asynchronously. onImageLoaded then tells a new pick
 * from a reload by comparing the Uri with thumbnailUri. A crop is written over the selected item's
 * local file and then reloaded. Launcher, menu and crop listeners, and the view model observers,
 * are separate ImageEditorCallbacks and ImageEditorObserver instances told apart by the index
 * passed to each.
 */
package com.branelor.image_editor

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.BaseBinding
import app.images.ImageEditorCallbacks
import app.images.ImageEditorObserver
import app.images.ImageItem
import app.images.ImagesAdapter
import app.images.SettingsViewModel
import app.util.ImageEditorBase
import app.util.showStatusSnackbar
import com.branelor.wolfpoint.R
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Picks images (camera or gallery), and lets each be cropped, rotated, deleted and given alt text
 * before they go back to the caller (request 1234 of ImageSelector) under "images". Each picked
 * image is copied to a file of its own (`localUri`), and the edits are written to that file.
 *
 * Two modes: while the crop window is open (`publishButtonVisibility`), its save and cancel
 * buttons show; otherwise the title, the alt text field and the done button (`cropButton`) show.
 */
class ImageEditorActivity : ImageEditorBase<BaseBinding>() {

    override val layoutId = R.layout.activity_image_editor

    /**
     * Created through the base class's viewModelFactory, so the view model outlives configuration
     * changes of this activity.
     */
    val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    /** The file the camera writes to, then the editor's copy of the last picked image. */
    lateinit var photoFile: File

    /** A picked image waiting for the storage permission. */
    @JvmField
    var cropImageUri: Uri? = null

    /**
     * Lazy because packageName needs the activity's context. A FileProvider authority must match
     * the one declared for the package.
     */
    @JvmField
    val fileProviderAuthority: Lazy<String> = lazy { "$packageName.fileprovider" }

    /**
     * Assigned in onCreate, since registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /** The source the next pick uses: the camera when true, the gallery otherwise. */
    @JvmField
    var openCamera = false

    /**
     * Not assigned in this file, so every use here checks isInitialized first.
     */
    lateinit var imageEditorAdapter: ImagesAdapter

    /** How many images may be picked ("limit"; 0 or none: no limit). */
    @JvmField
    var maxThumbnailPositions = Int.MAX_VALUE

    /** The Uri of the thumbnail last loaded into the crop view; any other load is a new pick. */
    private var thumbnailUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast fits ImageEditorCallbacks to the launcher's ActivityResult callback
        // type.
        @Suppress("UNCHECKED_CAST")
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ImageEditorCallbacks(this, 0) as ActivityResultCallback<ActivityResult>
        )
        // A limit of 0 or less, or a missing extra (read as 0), means no limit. For example, limit
        // 3 gives 3 and limit -1 gives Int.MAX_VALUE.
        maxThumbnailPositions = intent.getIntExtra("limit", 0).takeIf { it > 0 } ?: Int.MAX_VALUE
        binding.viewModel = viewModel

        binding.toolbar.title = intent.getStringExtra("previewTitle") ?: getString(R.string.preview)
        binding.toolbar.inflateMenu(R.menu.image_editor_menu)
        binding.toolbar.setOnMenuItemClickListener(ImageEditorCallbacks(this, 1))
        binding.toolbar.setNavigationOnClickListener {
            // Leaving through the toolbar cancels with an empty intent, so the caller receives no
            // images.
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
        binding.cropButton.text = intent.getStringExtra("doneButtonText") ?: getString(R.string.done)
        // viewModel.publish decides what is returned to the caller.
        binding.cropButton.setOnClickListener { viewModel.publish() }
        // Save only starts an asynchronous crop. The result arrives at the crop-complete listener
        // set a few lines below.
        binding.publishButton.setOnClickListener { binding.cropImageView.getCroppedImageAsync() }
        binding.cancelButton.setOnClickListener { closeCropWindow() }
        binding.imagesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.cropImageView.setOnSetImageUriCompleteListener(ImageEditorCallbacks(this, 2))
        binding.cropImageView.setOnCropImageCompleteListener(ImageEditorCallbacks(this, 3))
        // Compares before writing, so putting an item's stored text into the field neither writes
        // it back nor redraws the strip. An edit with no image selected is ignored.
        binding.textField.doAfterTextChanged { text ->
            val item = viewModel.selectedImage.value ?: return@doAfterTextChanged
            if (item.altText != text.toString()) {
                viewModel.setAltText(text.toString())
                // Redraws only the edited thumbnail, found by its position in the strip.
                if (::imageEditorAdapter.isInitialized) imageEditorAdapter.notifyItemChanged(item.position)
            }
        }

        // Registered in onCreate, so each observer follows this activity's lifecycle and stops
        // when it is destroyed.
        viewModel.hasImages.observe(this, ImageEditorObserver(this, 0))
        viewModel.hasImages.observe(this, ImageEditorObserver(this, 1))
        viewModel.selectedImage.observe(this, ImageEditorObserver(this, 2))
        viewModel.imageClicked.observe(this, ImageEditorObserver(this, 3))
        viewModel.images.observe(this, ImageEditorObserver(this, 4))
        viewModel.selectedImage.observe(this, ImageEditorObserver(this, 5))
        viewModel.editing.observe(this, ImageEditorObserver(this, 6))
        viewModel.isCropping.observe(this, ImageEditorObserver(this, 7))
    }

    /** The picker for the chosen source; the camera writes to a new [photoFile]. */
    fun createImageIntent(camera: Boolean): Intent =
        if (camera) {
            // A time-stamped name gives every capture a new file, so an earlier image's file is
            // never overwritten.
            photoFile = createPhotoFile("photo${System.currentTimeMillis()}.jpg")
            // The camera app writes through a FileProvider content Uri with write and read
            // granted, because a plain file path cannot be handed to another app.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, fileProviderAuthority.value, photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            // No file is made here for this source; the copy is made later in
            // onRequestPermissionsResult.
            Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
        }

    /**
     * Uses the app's pictures folder on external storage, or falls back to filesDir when
     * getExternalFilesDir returns null because that storage is unavailable.
     */
    fun createPhotoFile(name: String): File =
        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir, name)

    /** Turns the picture in the file upright by its EXIF orientation, and writes it back. */
    fun rotateImageByExif(path: String) {
        // An unreadable file or tag counts as normal orientation, which makes the method return
        // with no change.
        val orientation = runCatching {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        // Only the three pure rotations are handled, and every other orientation returns
        // untouched. For example, ORIENTATION_ROTATE_90 turns the picture 90 degrees clockwise.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return
        }
        // A file that does not decode is left as it is.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        // filter true smooths the turned pixels. Width and height swap for 90 and 270 degrees, so
        // a 4000x3000 picture becomes 3000x4000.
        val rotated = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true
        )
        // Bitmap.compress writes no EXIF data, so the old orientation tag is gone and a second
        // call leaves the file alone.
        FileOutputStream(path).use { rotated.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Shows the done button, the strip and the delete action while there are images. */
    fun updateConfirmButtonState() {
        // A null list and an empty list both count as no images.
        val hasImages = !viewModel.images.value.isNullOrEmpty()
        binding.cropButton.isEnabled = hasImages
        // INVISIBLE, unlike GONE, keeps the strip's space in the layout.
        binding.imagesList.visibility = if (hasImages) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding.toolbar.menu.findItem(R.id.delete_menu).isVisible = hasImages
        // A missing title extra shows empty text.
        binding.titleText.text = intent.getStringExtra(if (hasImages) "previewSelected" else "previewNoneSelected")
    }

    /** Shows the image (its edited copy) in the crop view, or nothing, and marks it in the strip. */
    fun loadToCropFromThumbnail(item: ImageItem?) {
        // The edited local copy is preferred over the original Uri when one exists.
        val uri = item?.let { it.localUri ?: it.uri }
        if (uri == null) {
            thumbnailUri = null
            binding.cropImageView.clearImage()
        } else if (uri != binding.cropImageView.imageUri) {
            // A Uri already in the crop view is not loaded again. thumbnailUri is set before the
            // async load, so onImageLoaded sees the image as known and not as a new pick.
            thumbnailUri = uri
            binding.cropImageView.setImageUriAsync(uri)
        }
        // The whole strip is redrawn because both the old and the new marked thumbnail change.
        if (::imageEditorAdapter.isInitialized) imageEditorAdapter.notifyDataSetChanged()
    }

    /** The crop view has shown an image: a newly picked one joins the strip. */
    fun onImageLoaded(uri: Uri, error: Exception?) {
        if (error != null) {
            showStatusSnackbar(binding.root, R.string.error_message, isError = true)
            return
        }
        // Loads started by loadToCropFromThumbnail or saveEditedImage stop here, so only a fresh
        // pick adds an item.
        if (uri == thumbnailUri) return
        val source = if (uri.scheme == null) Uri.fromFile(File(uri.toString())) else uri
        // photoFile must already be the new file for this pick, set by createImageIntent or
        // onRequestPermissionsResult. Marking it as thumbnailUri means a later load of that copy
        // does not count as another pick.
        thumbnailUri = Uri.fromFile(photoFile)
        viewModel.addImage(ImageItem(uri = source, localUri = Uri.fromFile(photoFile)))
    }

    /** Writes the cropped or rotated picture to the selected image's file and shows it. */
    fun saveEditedImage(result: CropImageView.CropResult) {
        // With no selection, no local file or no bitmap, the method shows an error snackbar and
        // leaves the crop window open.
        val item = viewModel.selectedImage.value
        val path = item?.localUri?.path
        val bitmap = result.bitmap
        if (item == null || path == null || bitmap == null) {
            showStatusSnackbar(binding.root, R.string.error_message, isError = true)
            return
        }
        // Overwrites the local copy as JPEG at quality 90; the item's original uri is left as it
        // was.
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        closeCropWindow()
        // Set before the reload so onImageLoaded treats it as known and not as a new pick.
        thumbnailUri = item.localUri
        // Called directly instead of through loadToCropFromThumbnail, whose same-Uri check would
        // skip reloading the rewritten file.
        binding.cropImageView.setImageUriAsync(item.localUri)
        if (::imageEditorAdapter.isInitialized) imageEditorAdapter.notifyItemChanged(item.position)
    }

    private fun closeCropWindow() {
        // Leaves crop mode in the view model, then hides and resets the overlay so the next crop
        // starts from a fresh crop window.
        viewModel.setCropping(false)
        binding.cropImageView.setShowCropOverlay(false)
        binding.cropImageView.resetCropRect()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without a pending pick there is nothing to do, whatever the result.
        val uri = cropImageUri ?: return
        // Goes on only for request code 0 with the first permission granted. On denial
        // cropImageUri stays set.
        if (requestCode == 0 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            cropImageUri = null
            // The picked document is copied into a new app file that becomes photoFile, and
            // onImageLoaded stores it as the item's localUri. The crop view still loads the
            // original Uri.
            val copy = createPhotoFile("photo${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(copy).use { input.copyTo(it) }
            }
            photoFile = copy
            binding.cropImageView.setImageUriAsync(uri)
        }
    }
}
