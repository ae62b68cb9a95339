/*
 * Binds the crop screen and drives the visibility of its buttons, alt-text field and title from
 * one LiveData on SettingsViewModel. Setting a view model, or a change of that LiveData, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then reads and clears the flags under
 * the lock, re-registers the LiveData observer and applies the visibility. Bit 1 marks a LiveData
 * change, bit 2 a new view model and bit 4 the first bind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.images.SettingsViewModel;

public class CropImageBinding extends CropImageBindingBase

{
    /**
     * Maps the five views that carry only an id to slots 6 to 10; slots 0 to 5 hold the root and
     * the tagged views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags;

    static
    {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        VIEWS_WITH_IDS = sViewsWithIds;
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.rv_images, 8);
        sViewsWithIds.put(R.id.cropImageView, 9);
        sViewsWithIds.put(R.id.tie_alt_text, 10);
    }

    public CropImageBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, VIEWS_WITH_IDS));
    }

    private CropImageBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 passed on is the number of observable slots, used by the single LiveData
        // registered at slot 0.
        super(component, root, 1, (AppBarLayout) bindings[6], (MaterialButton) bindings[5], (MaterialButton) bindings[4], (MaterialButton) bindings[3], (CoordinatorLayout) bindings[0], (CropImageView) bindings[9], (RecyclerView) bindings[8], (TextInputEditText) bindings[10], (TextInputLayout) bindings[2], (MaterialToolbar) bindings[7], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.publishButton.setTag((Object)null);
        this.cancelButton.setTag((Object)null);
        this.cropButton.setTag((Object)null);
        this.rootLayout.setTag((Object)null);
        this.altTextLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 forces the first executeBindings to set visibility even before any view model
            // is set.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        // Only slot 0, the publishButtonVisibility LiveData, is observed, and only its field id 0
        // marks the bindings dirty; any other id returns false, so no rebind follows.
        if (sourceId != 0) {
            return false;
        }
        LiveData liveData = (LiveData) observable;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(34);

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SettingsViewModel viewModel = this.viewModel;

        LiveData publishButtonVisibility;
        boolean publishButtonShowing;
        int publishButtonVisibilityBool = 0;
        int visibility = 0;

        // Any of the three bits re-reads the value. With no view model the LiveData is null, the
        // registration is dropped and the Boolean unboxes to false.
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                publishButtonVisibility = viewModel.publishButtonVisibility;
            } else {
                publishButtonVisibility = null;
            }

            // Re-registering on every pass moves the observer to the current view model's
            // LiveData, so a replaced view model stops feeding this binding.
            updateLiveDataRegistration(0, publishButtonVisibility);

            publishButtonShowing = ViewDataBinding.safeUnbox(publishButtonVisibility != null ? (Boolean) publishButtonVisibility.getValue() : null);

            if ((dirtyFlags & 7L) != 0L) {
                if (publishButtonShowing) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }
            // The first two buttons are shown exactly when the other views are hidden.
            visibility = publishButtonShowing ? View.VISIBLE : View.GONE;
            // Example: a value of true gives VISIBLE for publish and cancel and GONE for crop, alt
            // text and title; false or null gives the reverse.
            publishButtonVisibilityBool = (publishButtonShowing ? View.GONE : View.VISIBLE);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.publishButton.setVisibility(visibility);
            this.cancelButton.setVisibility(visibility);
            this.cropButton.setVisibility(publishButtonVisibilityBool);
            this.altTextLayout.setVisibility(publishButtonVisibilityBool);
            this.titleText.setVisibility(publishButtonVisibilityBool);
        }
    }
}
