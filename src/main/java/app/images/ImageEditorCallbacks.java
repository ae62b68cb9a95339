/*
 * Routes the image editor's callbacks back into the activity: the result of a pick or capture
 * intent, toolbar menu taps, and the crop view's load and crop completions. The result handler
 * first chooses the image URI. It then opens and closes a stream on it to test whether it can be
 * read. If that fails with an OS error, it asks for the storage permission. Otherwise it copies
 * the content into a new photo file and loads the URI into the crop view. The activity's photoFile
 * is state shared by most of these steps: it is read, replaced by the copy, and finally checked
 * and rotated by EXIF.
 */
package app.images;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.databinding2.BaseBinding;

import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.wolfpoint.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance can be registered as the crop view's image-load and crop-complete listener, the
 * toolbar's menu listener and an activity-result callback; every callback works on the activity
 * held here.
 */
public final class ImageEditorCallbacks implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener, Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    public final ImageEditorActivity activity;

    public ImageEditorCallbacks(ImageEditorActivity activity, int type) {
        this.activity = activity;
    }

    /**
     * Only RESULT_OK (-1) goes on to load an image. RESULT_CANCELED (0) closes the editor with a
     * canceled result only when the view model holds no images; with images present it just
     * returns. Any other code is ignored.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        try {
            Unit unit;
            boolean noData;
            boolean isCapture;
            Uri data;
            ImageEditorActivity imageEditorActivity = this.activity;
            ActivityResult result = (ActivityResult) obj;
            int resultCode = result.getResultCode();
            // Stays true unless the final photo file has zero length, in which case the EXIF
            // rotation at the end is skipped.
            boolean nonEmpty = true;
            if (resultCode != -1) {
                if (resultCode == 0) {
                    ArrayList<ImageItem> images = imageEditorActivity.getViewModel().images.getValue();
                    // A null LiveData value counts as an empty list, so a cancel before any image
                    // exists finishes the activity.
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    if (images.isEmpty()) {
                        imageEditorActivity.setResult(0, new Intent());
                        imageEditorActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            }
            // With no intent, unit stays null and the fallback below loads photoFile directly as a
            // file URI.
            Intent intent = result.getData();
            if (intent == null) {
                unit = null;
            } else {
                if (intent.getData() == null) {
                    noData = true;
                } else {
                    noData = false;
                }
                // A capture result needs both a data URI and the capture action; without a URI,
                // isCapture is false even for that action.
                if (!noData && Intrinsics.areEqual(intent.getAction(), "android.media.action.IMAGE_CAPTURE")) {
                    isCapture = true;
                } else {
                    isCapture = false;
                }
                // The test reduces to noData || isCapture. A camera result, or any result without
                // a URI, uses photoFile: it is rotated by EXIF and exposed through FileProvider.
                // Only a result that has a URI and is not a capture, such as a gallery pick, uses
                // intent.getData() directly.
                if (!(!noData && !isCapture)) {
                    File file = imageEditorActivity.photoFile;
                    if (file != null) {
                        String absolutePath = file.getAbsolutePath();
                        imageEditorActivity.rotateImageByExif(absolutePath);
                        String authority = imageEditorActivity.fileProviderAuthority.getValue();
                        File currentFile = imageEditorActivity.photoFile;
                        if (currentFile != null) {
                            data = FileProvider.getUriForFile(imageEditorActivity, authority, currentFile);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                        throw null;
                    }
                } else {
                    data = intent.getData();
                }
                // needsPermission becomes true only when the probe throws FileNotFoundException
                // caused by an ErrnoException. A successful open or any other exception leaves it
                // false.
                boolean needsPermission = false;
                try {
                    InputStream stream = imageEditorActivity.getContentResolver().openInputStream(data);
                    if (stream != null) {
                        stream.close();
                    }
                } catch (FileNotFoundException e) {
                    if (e.getCause() instanceof ErrnoException) {
                        needsPermission = true;
                    }
                } catch (Exception e) {
                    needsPermission = false;
                }
                // The permission is requested only when it is not granted and the probe failed
                // with an OS error. The URI is stored in cropImageUri before the request. If
                // needsPermission is true but the permission is already held, nothing is requested
                // and nothing is loaded.
                if (!(imageEditorActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) && needsPermission) {
                    if (data != null) {
                        imageEditorActivity.cropImageUri = data;
                    }
                    imageEditorActivity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
                }
                // When the URI is readable, its content is copied into a new file named photo plus
                // the current millis plus .jpg. That copy replaces photoFile, and the crop view
                // loads the URI asynchronously; the result arrives in onSetImageUriComplete.
                if (!needsPermission) {
                    if (data != null) {
                        ParcelFileDescriptor descriptor = imageEditorActivity.getContentResolver().openFileDescriptor(data, "r");
                        FileDescriptor fileDescriptor = null;
                        if (descriptor != null) {
                            fileDescriptor = descriptor.getFileDescriptor();
                        }
                        FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                        File newPhotoFile = imageEditorActivity.createPhotoFile("photo" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(newPhotoFile.getAbsolutePath());
                        // read may return fewer bytes than the buffer, so each write uses the
                        // returned count. For example, a 10,000-byte file read in full chunks
                        // takes writes of 4096, 4096 and 1808 bytes before read returns -1.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (!(read != -1)) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.close();
                        fileInputStream.close();
                        // Later steps, including the EXIF rotation below, now work on this local
                        // copy rather than on the source URI.
                        imageEditorActivity.photoFile = newPhotoFile;
                    }
                    ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.setImageUriAsync(data);
                }
                unit = Unit.INSTANCE;
            }
            // Reached only when the result had no intent; the crop view is pointed at photoFile as
            // a file URI.
            if (unit == null) {
                File fallbackFile = imageEditorActivity.photoFile;
                if (fallbackFile != null) {
                    ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.setImageUriAsync(Uri.fromFile(fallbackFile));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                    throw null;
                }
            }
            // After loading, a missing or zero-length photoFile ends the handler without rotation;
            // otherwise the file is rotated by EXIF. A null photoFile at any read here throws
            // UninitializedPropertyAccessException instead of returning.
            File resultFile = imageEditorActivity.photoFile;
            if (resultFile == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                throw null;
            } else if (resultFile.exists()) {
                File checkedFile = imageEditorActivity.photoFile;
                if (checkedFile != null) {
                    if (checkedFile.length() <= 0) {
                        nonEmpty = false;
                    }
                    if (nonEmpty) {
                        File existingFile = imageEditorActivity.photoFile;
                        if (existingFile != null) {
                            String path = existingFile.getAbsolutePath();
                            imageEditorActivity.rotateImageByExif(path);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                throw null;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from the copy pass out unchanged, even though
            // the interface method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The delete item only builds and shows a confirmation dialog; any deletion is left to the
     * listener on its positive button. The rotate item turns the image by -90 degrees and then
     * requests the cropped bitmap, so the rotated image reaches saveEditedImage through
     * onCropImageComplete. Unknown item ids fall through to the same return, so every tap is
     * reported as handled.
     */
    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        ImageEditorActivity imageEditorActivity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.delete_menu) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(imageEditorActivity);
            String title = imageEditorActivity.getResources().getString(R.string.delete_image_title);
            builder.setTitle(title);
            String message = imageEditorActivity.getResources().getString(R.string.delete_image_text);
            builder.setMessage(message);
            CancelDialogListener cancelDialogListener = CancelDialogListener.INSTANCE;
            builder.setNegativeButton(R.string.no, cancelDialogListener);
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(imageEditorActivity, 1);
            builder.setPositiveButton(R.string.yes, deleteConfirmListener);
            builder.show();
        } else if (itemId == R.id.crop_menu) {
            // Cropping mode is entered only while the overlay is hidden, so a repeated tap does
            // not reset the overlay.
            if (!((BaseBinding) imageEditorActivity.getBinding()).cropImageView.isShowCropOverlay()) {
                // The view model's cropping flag is set before the overlay and guidelines are
                // turned on in the view.
                imageEditorActivity.getViewModel().setCropping(true);
                ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.setShowCropOverlay(true);
                ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.setGuidelines(CropImageView.Guidelines.ON);
            }
        } else if (itemId == R.id.rotate_menu) {
            ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.rotateImage(-90);
            ((BaseBinding) imageEditorActivity.getBinding()).cropImageView.getCroppedImageAsync();
        }
        return true;
    }

    /** The crop view has shown an image (or failed to). */
    @Override // com.theartofdev.edmodo.cropper.CropImageView.OnSetImageUriCompleteListener
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Both the URI and any load error are passed on unchanged; deciding what to do on failure
        // is left to onImageLoaded.
        this.activity.onImageLoaded(uri, error);
    }

    /** A crop (or the save after a rotation) is done. */
    @Override // com.theartofdev.edmodo.cropper.CropImageView.OnCropImageCompleteListener
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        this.activity.saveEditedImage(result);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so this rethrows the original object with its stack
        // trace. The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
