/*
 * Exposes the two cards and the title of fragment_choose_input_photo. It holds no variables:
 * setVariable returns false for every id, so only the view references are available to callers.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.card.MaterialCardView;

/** The photo source sheet (fragment_choose_input_photo): camera or gallery. */
public abstract class CameraPickerBindingBase extends ViewDataBinding {
    public final MaterialCardView openCamera;
    public final MaterialCardView openGallery;
    public final TextView tvTitle;

    protected CameraPickerBindingBase(DataBindingComponent component, View root, int localFieldCount, MaterialCardView openCamera, MaterialCardView openGallery, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.openCamera = openCamera;
        this.openGallery = openGallery;
        this.tvTitle = tvTitle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Because every id returns false, passing any variable is reported as unknown rather than
        // stored.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static CameraPickerBindingBase inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // There is no detached form; a caller without a parent passes null with attachToRoot
        // false.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_choose_input_photo, root, attachToRoot);
    }
}
