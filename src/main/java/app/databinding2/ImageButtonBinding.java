/*
 * Binds a clickable image container that reports its id to the view model when tapped. The id and
 * view model setters only store their values, set dirty bits 1 and 2 and request a rebind. The
 * first bind, bit 4, attaches a ClickHandler to the container, and each click reads the id and
 * view model current at that moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.wolfpoint.R;

import callback.ClickHandler;
import app.images.SettingsViewModel;

public class ImageButtonBinding extends ImageButtonBindingBase implements ClickHandler.ClickListener {
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        VIEWS_WITH_IDS = sViewsWithIds;
        sViewsWithIds.put(R.id.imageView, 1);
    }

    public ImageButtonBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, VIEWS_WITH_IDS));
    }

    private ImageButtonBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.container.setTag((Object) null);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Does nothing without a view model. Otherwise id is unboxed, so it must be set before a
        // tap, and its value is posted to imageClicked; for example, id 3 sets imageClicked to 3.
        Integer id = this.id;
        SettingsViewModel viewModel = this.viewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            int intValue = id;
            viewModel.imageClicked.setValue(intValue);
        }
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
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
        // Only the first bind attaches the listener. Later id or view model changes need no view
        // updates, because onClick reads the fields when a tap arrives.
        if ((dirtyFlags & 4L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        return false;
    }
}
