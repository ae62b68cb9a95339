/*
 * Binds a layout with one root ConstraintLayout and no variables, so binding only clears the tag
 * and the initial dirty bit.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

public class SingleLayoutBinding extends SingleLayoutBaseBinding {

  public long dirtyFlags = -1L;

  public SingleLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private SingleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Bit 0x1 is the only flag. It keeps hasPendingBindings true until the first
      // executeBindings.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, this only resets the flags, so hasPendingBindings returns false
      // afterward.
      dirtyFlags = 0L;
    }
  }
}
