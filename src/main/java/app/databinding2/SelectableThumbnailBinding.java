/*
 * Binds one thumbnail in a selectable list. A selected item gets a border drawable, an item whose
 * alt text is empty shows a missing-alt-text icon, and the alt text becomes the thumbnail's
 * content description. Setting the item sets dirty bit 1 and the view model bit 2, while the first
 * bind uses bit 4, which also attaches the click listener. A tap passes the current item to the
 * view model's selectImage.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.wolfpoint.R;

import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;
import app.images.ImageItem;
import app.images.SettingsViewModel;

public class SelectableThumbnailBinding extends SelectableThumbnailBindingBase implements ClickHandler.ClickListener {
    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SelectableThumbnailBinding(DataBindingComponent component, View root) {
        // No views are mapped by id alone: slot 0 is the root, and slots 1 and 2 are the thumbnail
        // and the icon.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private SelectableThumbnailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.container.setTag((Object) null);
        this.thumbnailImage.setTag((Object) null);
        this.altTextMissingIcon.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickHandler(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ImageItem imageItem = this.imageItem;
        SettingsViewModel viewModel = this.viewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.selectImage(imageItem);
        }
    }

    @Override
    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int visibility;
        Drawable selectableThumbnailDrawable;
        String note;
        ImageItem viewModelNote = this.imageItem;
        // Mask 5 means the item changed or this is the first bind. A view model change alone, bit
        // 2, redraws nothing, since clicks read the view model directly.
        if ((dirtyFlags & 5) != 0) {
            boolean isSelected = false;
            // A null item leaves isSelected false and note null, so the thumbnail loses its
            // border, the icon stays hidden and the content description is cleared.
            if (viewModelNote != null) {
                isSelected = viewModelNote.selected;
                note = viewModelNote.altText;
            } else {
                note = null;
            }
            if ((dirtyFlags & 5) != 0) {
                if (isSelected) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            selectableThumbnailDrawable = isSelected ? AppCompatResources.getDrawable(this.thumbnailImage.getContext(), R.drawable.selected_thumbnail_border) : null;
            // Here visibility is a flag that is 1 only for a non-null empty alt text; a null alt
            // text counts as not missing.
            if (note != null) {
                visibility = note.isEmpty() ? 1 : 0;
            } else {
                visibility = 0;
            }

            if ((dirtyFlags & 5) != 0) {
                if (visibility != 0) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // The indicator is only shown while the alt text is empty.
            visibility = visibility != 0 ? View.VISIBLE : View.GONE;
        } else {
            // Without a change to the item these placeholder values are never applied, since the
            // view updates below check the same mask.
            selectableThumbnailDrawable = null;
            note = null;
            visibility = 0;
        }
        if ((4 & dirtyFlags) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 5) != 0) {
            // Example: a selected item with alt text "" gets the border and a VISIBLE icon; an
            // unselected item with alt text "dog" gets no border and a GONE icon.
            this.thumbnailImage.setBackground(selectableThumbnailDrawable);

            this.altTextMissingIcon.setVisibility(visibility);

            if (getBuildSdkInt() >= 4) {
                this.thumbnailImage.setContentDescription(note);
            }
        }
    }
}
