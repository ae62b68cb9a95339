/*
 * Data binding implementation of a filter row whose root view is the RadioButton itself. The
 * constructor marks the first bind as pending and setName marks the name dirty. executeBindings
 * copies the name into the button's text whenever either bit is set.
 */
package filters;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.wolfpoint.R;

/** Binds filters_dialog_item: one radio button with the filter's name. Dirty bits: 0x1 name, 0x2 initial bind. */
public class FiltersDialogItemBindingImpl extends FiltersDialogItemBinding {
    public final RadioButton radioButton;
    public long mDirtyFlags = -1L;

    public FiltersDialogItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, the root, and no id map, because the layout has no other views to find.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FiltersDialogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.radioButton = (RadioButton) bindings[0];
        this.radioButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
        long flags;
        synchronized (this) {
            // Reads and clears the flags under the lock, then binds outside it, so a setName
            // arriving meanwhile sets its bit again for the next pass.
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after the constructor the flags are 2, so the first pass sets the text even if
        // name is still null. A setName before that pass gives 3; after it, 1.
        if ((flags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(radioButton, name);
        }
    }
}
