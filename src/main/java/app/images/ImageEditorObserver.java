/*
 * Turns LiveData changes from the image editor's view model into UI actions, with one observer
 * class covering several streams chosen by the type given at construction. Each branch casts the
 * incoming value to what its stream carries: a Boolean, an ImageItem, an Integer or a list of
 * images. Depending on the branch, it launches the pick or capture intent, shows the photo-source
 * bottom sheet, or rebuilds the thumbnail adapter. Other branches load an item into the crop view,
 * fill the text field, toggle toolbar menu items, or finish the activity with the images as its
 * result.
 */
package app.images;

import android.content.Intent;
import android.text.SpannableStringBuilder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BaseBinding;
import app.util.ImageEditorBase;

import com.branelor.image_editor.ChoosePhotoBottomSheet;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.wolfpoint.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ImageEditorObserver implements Observer {
    /**
     * Picks the branch in onChanged: values 0 to 6 have their own case, and anything else falls to
     * the default case.
     */
    public final int type;
    public final ImageEditorActivity activity;

    public ImageEditorObserver(ImageEditorActivity imageEditorActivity, int type) {
        this.type = type;
        this.activity = imageEditorActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ImageItem firstImage = null;
        switch (this.type) {
            // A false value launches the intent from createImageIntent, using openCamera to choose
            // it; true does nothing. resultLauncher must be assigned before this value arrives, or
            // UninitializedPropertyAccessException is thrown.
            case 0: {
                ImageEditorActivity imageEditorActivity = this.activity;
                Boolean bool = (Boolean) obj;
                if (!bool.booleanValue()) {
                    ActivityResultLauncher<Intent> launcher = imageEditorActivity.resultLauncher;
                    if (launcher != null) {
                        launcher.launch(imageEditorActivity.createImageIntent(imageEditorActivity.openCamera), null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resultLauncher");
                        throw null;
                    }
                }
                return;
            }
            // True refreshes the confirm button. False makes the thumbnail list INVISIBLE (4),
            // which keeps its layout space, and hides the delete menu item.
            case 1: {
                ImageEditorActivity imageEditorActivity = this.activity;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    imageEditorActivity.updateConfirmButtonState();
                    return;
                } else {
                    ((BaseBinding) imageEditorActivity.getBinding()).imagesList.setVisibility(4);
                    ((BaseBinding) imageEditorActivity.getBinding()).toolbar.getMenu().findItem(R.id.delete_menu).setVisible(false);
                    return;
                }
            }
            // The emitted item, null included, is passed straight to loadToCropFromThumbnail.
            case 2: {
                ImageEditorActivity imageEditorActivity = this.activity;
                ImageItem imageItem = (ImageItem) obj;
                imageEditorActivity.loadToCropFromThumbnail(imageItem);
                return;
            }
            // Whatever its value, each non-null emission shows a new ChoosePhotoBottomSheet with
            // an ImageEditorDialogListener as its onSourceSelected callback, tagged with the
            // sheet's simple class name. A null value throws from the not-null check.
            case 3: {
                ImageEditorActivity imageEditorActivity = this.activity;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullExpressionValue(num, "it");
                num.intValue();
                FragmentManager fragmentManager = imageEditorActivity.getSupportFragmentManager();
                ImageEditorDialogListener imageEditorDialogListener = new ImageEditorDialogListener(imageEditorActivity);
                ChoosePhotoBottomSheet choosePhotoBottomSheet = new ChoosePhotoBottomSheet();
                choosePhotoBottomSheet.onSourceSelected = imageEditorDialogListener;
                choosePhotoBottomSheet.show(fragmentManager, Reflection.getOrCreateKotlinClass(ChoosePhotoBottomSheet.class).getSimpleName());
                return;
            }
            // A null list is ignored. Otherwise, when the crop view returns no cropped image and
            // the view model has images, the first one is selected. On each emission a new
            // ImagesAdapter is then built over the list, with maxThumbnailPositions, and replaces
            // the RecyclerView's adapter before the confirm button is refreshed.
            case 4: {
                ImageEditorActivity imageEditorActivity = this.activity;
                ArrayList imageList = (ArrayList) obj;
                if (imageList != null) {
                    if (((BaseBinding) imageEditorActivity.getBinding()).cropImageView.getCroppedImage() == null) {
                        ArrayList<ImageItem> currentImages = imageEditorActivity.getViewModel().images.getValue();
                        if (currentImages != null) {
                            // Keeps the list only when it is non-empty; for example, an empty list
                            // becomes null and no image is selected.
                            if (!(!currentImages.isEmpty())) {
                                currentImages = null;
                            }
                            if (currentImages != null) {
                                ImageItem imageItem = (ImageItem) CollectionsKt.firstOrNull(currentImages);
                                if (imageItem != null) {
                                    imageEditorActivity.getViewModel().selectImage(imageItem);
                                }
                            }
                        }
                    }
                    imageEditorActivity.imageEditorAdapter = new ImagesAdapter(imageList, imageEditorActivity.getViewModel(), imageEditorActivity.maxThumbnailPositions);
                    RecyclerView recyclerView = ((BaseBinding) imageEditorActivity.getBinding()).imagesList;
                    ImagesAdapter imagesAdapter = imageEditorActivity.imageEditorAdapter;
                    if (imagesAdapter != null) {
                        recyclerView.setAdapter(imagesAdapter);
                        imageEditorActivity.updateConfirmButtonState();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageEditorAdapter");
                        throw null;
                    }
                }
                return;
            }
            // A null selection leaves the text field as it is; otherwise the field is replaced
            // with the item's text.
            case 5: {
                ImageEditorBase imageEditorBase = this.activity;
                ImageItem imageItem = (ImageItem) obj;
                if (imageItem != null) {
                    ((BaseBinding) imageEditorBase.getBinding()).textField.setText(new SpannableStringBuilder(imageItem.getText()));
                    return;
                }
                return;
            }
            // True refreshes the confirm button and loads the first image into the crop view, or
            // null when there is none. False finishes with RESULT_OK (-1) and the current image
            // list under the images extra.
            case 6: {
                ImageEditorActivity imageEditorActivity = this.activity;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    imageEditorActivity.updateConfirmButtonState();
                    ArrayList<ImageItem> images = imageEditorActivity.getViewModel().images.getValue();
                    if (images != null) {
                        firstImage = (ImageItem) CollectionsKt.firstOrNull(images);
                    }
                    imageEditorActivity.loadToCropFromThumbnail(firstImage);
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("images", imageEditorActivity.getViewModel().images.getValue());
                imageEditorActivity.setResult(-1, intent);
                imageEditorActivity.finish();
                return;
            }
            // Any other type disables the delete, crop and rotate items while the value is true
            // and enables them when it is false.
            default: {
                ImageEditorBase imageEditorBase = this.activity;
                Boolean bool = (Boolean) obj;
                ((BaseBinding) imageEditorBase.getBinding()).toolbar.getMenu().findItem(R.id.delete_menu).setEnabled(!bool.booleanValue());
                ((BaseBinding) imageEditorBase.getBinding()).toolbar.getMenu().findItem(R.id.crop_menu).setEnabled(!bool.booleanValue());
                ((BaseBinding) imageEditorBase.getBinding()).toolbar.getMenu().findItem(R.id.rotate_menu).setEnabled(!bool.booleanValue());
                return;
            }
        }
    }
}
