/*
 * Wraps a layout whose root view is a radio button: its one binding slot is the root itself, and
 * the root's tag is set to this binding. The constructor marks bit 4 and requests a rebind.
 * executeBindings only zeroes the flags and changes no view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import formitems.CheckableItem;

import com.branelor.wolfpoint.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class RadioOptionBinding extends RadioButtonItemBindingBase {
    public long dirtyFlags = -1;

    public RadioOptionBinding(DataBindingComponent dataBindingComponent, View views) {
        // The root view at index 0 is cast to the radio button, so the layout's root must be one.
        super(dataBindingComponent, views, 0, (MaterialRadioButton) ViewDataBinding.mapBindings(dataBindingComponent, views, 1, null, null)[0]);
        radioButton.setTag(null);
        views.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 keeps hasPendingBindings true until the first pass clears it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long flags = dirtyFlags;
            return flags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The lock is the same one hasPendingBindings takes, so the zeroed flags are visible
            // to later checks.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(CheckableItem checkableItem) {
    }
}
