/*
 * Holds one row of the classes menu, with its name text and badge, plus two variables: item and
 * viewModel. Subclasses implement the setters and store the values in the protected fields that
 * the getters read. setVariable maps the framework's ids to those setters, and inflate builds the
 * row for classes_menu_item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model.ClassMenuItem;
import app.zendavio.ZendaVioViewModel;
import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.wolfpoint.R;

/** A class of the classes menu (classes_menu_item): its name and badge. */
public abstract class ClassMenuItemBindingBase extends ViewDataBinding {
  public final TextView classNameText;
  public final BadgeView badge;
  /**
   * Read back by getClassMenuItem, and null until setClassMenuItem runs.
   */
  protected ClassMenuItem item;
  protected ZendaVioViewModel viewModel;

  protected ClassMenuItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView classNameText, BadgeView badge) {
    super(bindingComponent, root, localFieldCount);
    this.classNameText = classNameText;
    this.badge = badge;
  }

  public abstract void setClassMenuItem(ClassMenuItem classMenuItem);

  public ClassMenuItem getClassMenuItem() {
    return item;
  }

  public abstract void setViewModel(ZendaVioViewModel viewModel);

  public ZendaVioViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 3 selects the menu item and id 34 the view model. A value of the wrong class throws
    // ClassCastException, and any other id returns false.
    if (variableId == 3) {
      setClassMenuItem((ClassMenuItem) variable);
      return true;
    }
    if (variableId == 34) {
      setViewModel((ZendaVioViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  public static ClassMenuItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.classes_menu_item, root, attachToRoot);
  }

}
