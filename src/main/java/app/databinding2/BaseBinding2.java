/*
 * Exposes the container and image of empty_position_item and holds two variables, an Integer id
 * and the SettingsViewModel. Subclasses implement setId and setViewModel, and setVariable routes
 * ids 19 and 34 to them. ImageButtonBindingBase extends this class and adds only a constructor.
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

import app.images.SettingsViewModel;

/** The empty slot after the thumbnails (empty_position_item): a tap asks for another image. */
public abstract class BaseBinding2 extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView imageView;
    @Nullable
    protected Integer id;
    @Nullable
    protected SettingsViewModel viewModel;

    protected BaseBinding2(DataBindingComponent component, View root, int localFieldCount, ConstraintLayout container, ImageView imageView) {
        super(component, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
    }

    public abstract void setId(@Nullable Integer id);

    @Nullable
    public Integer getId() {
        return id;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This is the same number that reaches setPosition in BaseDeleteAttachmentBinding; here it
        // reaches setId. Null passes the cast, and another type throws ClassCastException.
        if (variableId == 19) {
            setId((Integer) variable);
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

    public static BaseBinding2 inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.empty_position_item, root, attachToRoot);
    }
}
