/*
 * Data binding implementation for the forms screen. It finds the five named views through an
 * id-to-slot map and hands them to FormsFragmentBinding. Its dirty flags only track pending binds:
 * setViewModel sets 0x1 and schedules a rebind, and executeBindings clears them.
 */
package forms;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;

import forms.ui.FormsViewModel;
import formsbinding.FormsFragmentBinding;

/**
 * Binds forms_fragment. No view reads the view model; the screen fills the views itself.
 * Dirty bits: 0x1 view model, 0x2 initial bind.
 */
public class FormsFragmentBinding2 extends FormsFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.clFormsFragmentContainer, 3);
        sViewsWithIds.put(R.id.overlay, 4);
        sViewsWithIds.put(R.id.overlayContent, 5);
    }

    public FormsFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // 6 is the bindings array size: the root CoordinatorLayout in slot 0 and the five mapped
        // views in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FormsFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: appBar 1,
        // container 3, overlay 4, overlayContent 5, title 2. Reordering them would hand the base
        // the wrong views.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ConstraintLayout) bindings[3], (View) bindings[4], (View) bindings[5], (TextView) bindings[2]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(FormsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property observers of this binding that variable 34 changed.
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
