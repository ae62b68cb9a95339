/*
 * Passes construction to ViewDataBinding and declines every variable, leaving only the rebind
 * request in invalidateAll.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout with no views or variables to bind (empty_fragment). */
public abstract class SingleLayoutBaseBinding extends ViewDataBinding {

  protected SingleLayoutBaseBinding(DataBindingComponent component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every id is declined, so setting any variable on this binding has no effect.
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
