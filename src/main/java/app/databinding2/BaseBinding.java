/*
 * Exposes the views of activity_image_editor and holds the SettingsViewModel bound to them. The
 * subclass implements setViewModel, which setVariable reaches through id 34, and getViewModel
 * returns the stored field, which is null until assigned. CropImageBindingBase extends this class
 * and passes its views straight to this constructor, so both share these fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.images.SettingsViewModel;

/**
 * The image editor's screen (activity_image_editor): the crop view, the thumbnail strip, the alt
 * text field and the buttons of the two modes.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MaterialButton publishButton;
    public final MaterialButton cancelButton;
    public final MaterialButton cropButton;
    public final CoordinatorLayout rootLayout;
    public final CropImageView cropImageView;
    public final RecyclerView imagesList;
    public final TextInputEditText textField;
    public final TextInputLayout altTextLayout;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    @Nullable
    protected SettingsViewModel viewModel;

    /**
     * Arguments are matched by position. publishButton, cancelButton and cropButton are all
     * MaterialButtons, so swapping them would compile but store the wrong buttons.
     */
    protected BaseBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, MaterialButton publishButton, MaterialButton cancelButton, MaterialButton cropButton, CoordinatorLayout rootLayout, CropImageView cropImageView, RecyclerView imagesList, TextInputEditText textField, TextInputLayout altTextLayout, MaterialToolbar toolbar, TextView titleText) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.publishButton = publishButton;
        this.cancelButton = cancelButton;
        this.cropButton = cropButton;
        this.rootLayout = rootLayout;
        this.cropImageView = cropImageView;
        this.imagesList = imagesList;
        this.textField = textField;
        this.altTextLayout = altTextLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller the layout has no such variable. A value
        // of another type throws ClassCastException, while null reaches setViewModel.
        if (variableId == 34) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static BaseBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the root must be non-null. The returned binding is for the
        // inflated layout, not for root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_image_editor, root, attachToRoot);
    }

    public static BaseBinding inflate(LayoutInflater inflater) {
        // The view is built detached, so the caller adds it itself, for example by passing getRoot
        // to setContentView.
        return DataBindingUtil.inflate(inflater, R.layout.activity_image_editor, null, false);
    }
}
