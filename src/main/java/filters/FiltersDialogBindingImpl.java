/*
 * Data binding implementation for the filters dialog. The constructor finds the tagged views,
 * marks the first bind as pending and schedules it. setViewModel flags a change and schedules
 * another bind. executeBindings only clears the flags, because no view reads the view model.
 */
package filters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filters.ui.FiltersViewModel;

import com.branelor.wolfpoint.R;

/** Binds filters_dialog; the filters are added to filterGroup by the dialog. */
public class FiltersDialogBindingImpl extends FiltersDialogBinding {
    /**
     * Maps the filterGroup view id to slot 1 of the bindings array; slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.filterGroup, 1);
    }

    public FiltersDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the size of the bindings array: the root and filterGroup.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FiltersDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RadioGroup) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the field's -1, so 0x2 is the only bit set until the first executeBindings
            // clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
