/*
 * Exposes the views of image_item and holds the ImageItem shown plus the SettingsViewModel.
 * Subclasses implement both setters, and setVariable sends id 14 to setImageItem and 34 to
 * setViewModel. The getters return the stored fields, which are null until assigned.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.images.ImageItem;
import app.images.SettingsViewModel;

/** One thumbnail of the editor's strip (image_item): bordered when selected, flagged without alt text. */
public abstract class BaseBinding4 extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView thumbnailImage;
    /**
     * The base sets nothing on this icon or on the container; it only keeps the references for the
     * subclass and for callers.
     */
    public final ImageView altTextMissingIcon;
    @Nullable
    protected ImageItem imageItem;
    @Nullable
    protected SettingsViewModel viewModel;

    protected BaseBinding4(DataBindingComponent component, View root, int localFieldCount, ConstraintLayout container, ImageView thumbnailImage, ImageView altTextMissingIcon) {
        super(component, root, localFieldCount);
        this.container = container;
        this.thumbnailImage = thumbnailImage;
        this.altTextMissingIcon = altTextMissingIcon;
    }

    public abstract void setImageItem(@Nullable ImageItem imageItem);

    @Nullable
    public ImageItem getImageItem() {
        return imageItem;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 14 is tested before 34, and other ids return false. An object that isn't an ImageItem
        // throws ClassCastException, while null reaches setImageItem.
        if (variableId == 14) {
            setImageItem((ImageItem) variable);
            return true;
        }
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

    public static BaseBinding4 inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only this three-argument form exists here. With attachToRoot true, the parent passed
        // must not be null.
        return DataBindingUtil.inflate(inflater, R.layout.image_item, root, attachToRoot);
    }
}
