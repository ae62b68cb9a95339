/*
 * Binds a layout holding a title and two cards, one to open the camera and one the gallery, with
 * no variables or observed data. Construction maps the views, tags the root with this binding and
 * marks it dirty. The later rebind pass only clears that flag, so the views keep the state their
 * layout gives them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.wolfpoint.R;
import com.google.android.material.card.MaterialCardView;

public class CameraPickerBinding extends CameraPickerBindingBase {
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        VIEWS_WITH_IDS = sViewsWithIds;
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.openCamera, 2);
        sViewsWithIds.put(R.id.openGallery, 3);
    }

    /**
     * The root plus three id-mapped views give four slots: index 0 is the root ConstraintLayout,
     * and indexes 1 to 3 come from the id table.
     */
    public CameraPickerBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
    }

    private CameraPickerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (MaterialCardView) bindings[2], (MaterialCardView) bindings[3], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;

        ((ConstraintLayout) bindings[0]).setTag((Object)null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
