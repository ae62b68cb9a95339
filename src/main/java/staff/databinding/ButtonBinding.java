/*
 * Binds one MaterialButton's text to a string resource id. setTextRes only stores the id, sets
 * dirty bit 1 and requests a rebind, and executeBindings later applies the text. Bit 2 marks the
 * first full bind, which the constructor sets up.
 */
package staff.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

public class ButtonBinding extends DetailButtonBindingBase {

    /**
     * Pending-change bits, read and cleared under the instance lock; any nonzero value means a
     * rebind is still owed.
     */
    public long dirtyFlags;

    public ButtonBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, (MaterialButton) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, (SparseIntArray) null)[0]);
        this.dirtyFlags = -1;
        ((MaterialButton) this.button).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int i;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        i = this.textRes;
        // Mask 3 covers both bits, so the text is applied on the first pass even when setTextRes
        // was never called, e.g. flags 2 right after construction.
        if ((dirtyFlags & 3) != 0) {
            this.button.setText(i);
        }
    }

    @Override
    public void setTextRes(int textRes) {
        this.textRes = textRes;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }
}
