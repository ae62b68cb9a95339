/*
 * Holds the subscribe dialog's three views and offers an inflate helper. There are no bound
 * variables, so setVariable always returns false.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/** The binding of schools_menu_subscribe: the title, the schools to check, and "Done". */
public abstract class SubscribeBindingBase extends ViewDataBinding {
  public final MaterialButton doneButton;
  public final RecyclerView schoolsRecyclerView;
  public final TextView subscribeTitle;

  /**
   * Two parameters are renamed on assignment: menuDoneButton is stored as doneButton, and
   * subscribeElements as schoolsRecyclerView.
   */
  protected SubscribeBindingBase(DataBindingComponent component, View root, int localFieldCount,
      MaterialButton menuDoneButton, RecyclerView subscribeElements, TextView subscribeTitle) {
    super(component, root, localFieldCount);
    this.doneButton = menuDoneButton;
    this.schoolsRecyclerView = subscribeElements;
    this.subscribeTitle = subscribeTitle;
  }

  public static SubscribeBindingBase inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, so the root is returned unattached and its
    // layout_ attributes get no parent to apply them. The caller must add getRoot() to a container
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.schools_menu_subscribe, null, false);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
