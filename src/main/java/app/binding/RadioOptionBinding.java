/*
 * Binds one radio button to a class: its label comes from the item's name and its checked state
 * from a nullable Boolean. Each setter marks its dirty bit and requests a rebind, and
 * executeBindings applies only the views whose bits are set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.model.ClassInfo;

public class RadioOptionBinding extends RadioOptionBindingBase {
    /**
     * Bits: 1 means isChecked was set, 2 the item was set, 4 the first bind.
     */
    public long dirtyFlags;

    public RadioOptionBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, (MaterialRadioButton) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1L;
        this.radioButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 falls in both masks used in executeBindings, so the checked state and the text
            // are both applied once even before any setter runs.
            this.dirtyFlags = 4;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIsChecked(Boolean bool) {
        this.isChecked = bool;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void setItem(ClassInfo classInfo) {
        this.item = classInfo;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean checked = false;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean bool = this.isChecked;
        String name = null;
        ClassInfo classInfo = this.item;
        // Mask 5 is the checked bit or the first bind; safeUnbox turns a null Boolean into false,
        // so setIsChecked(null) unchecks the button.
        long checkedMask = 5 & flags;
        if (checkedMask != 0) {
            if (ViewDataBinding.safeUnbox(bool)) {
                checked = true;
            }
        }
        // Mask 6 is the item bit or the first bind; a null item sets the label to null.
        long itemMask = flags & 6;
        if (itemMask != 0 && classInfo != null) {
            name = classInfo.name;
        }
        if (checkedMask != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, checked);
        }
        if (itemMask != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, name);
        }
    }
}
