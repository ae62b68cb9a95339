/*
 * Binds one menu entry's layout to a TabItem and a ClassSectionViewModel. Subclasses implement the
 * two setters. setVariable routes the framework's numeric variable ids to those setters, and
 * inflate builds the concrete binding from class_section_menu_item.
 */
package app.classes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.midania.ClassSectionViewModel;
import app.tabs.TabItem;
import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.wolfpoint.R;

/** A section of the class section menu (class_section_menu_item): icon, title and badge. */
public abstract class ItemBindingBase extends ViewDataBinding {
  public final ImageView menuItem;
  public final BadgeView notificationCount;
  public final TextView seekBarMax;
  /**
   * Holds the item that getItem returns; it stays null until something assigns it, and setVariable
   * can pass a null through to setItem.
   */
  protected TabItem mData;
  protected ClassSectionViewModel mViewModel;

  protected ItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView menuItem, BadgeView notificationCount, TextView seekBarMax) {
    super(bindingComponent, root, localFieldCount);
    this.menuItem = menuItem;
    this.notificationCount = notificationCount;
    this.seekBarMax = seekBarMax;
  }

  public abstract void setItem(TabItem item);

  public TabItem getItem() {
    return mData;
  }

  public abstract void setViewModel(ClassSectionViewModel viewModel);

  public ClassSectionViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only ids 4 and 34 are taken; any other id returns false, which tells the caller this layout
    // has no such variable. A value of the wrong type fails the cast with ClassCastException,
    // while null reaches the setter unchanged.
    if (variableId == 4) {
      setItem((TabItem) variable);
      return true;
    }
    if (variableId == 34) {
      setViewModel((ClassSectionViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.class_section_menu_item, root, attachToRoot);
  }

}
