/*
 * Holds the class section menu's blur overlay, action button and list, plus one layout variable: a
 * ClassSectionViewModel kept in mData. setVariable and setViewModel hand the variable to the
 * subclass, and getViewModel reads mData back. The static inflate methods get the concrete binding
 * for the layout from the data binding library.
 */
package app.classes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.midania.ClassSectionViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.alterac.blurkit.BlurLayout;

/** The class section menu's layout (class_section_menu_fragment): the overlay, its list and its button. */
public abstract class ComponentBindingBase extends ViewDataBinding {
  public final BlurLayout blurLayout;
  public final FloatingActionButton fab;
  public final RecyclerView rvClassesSectionMenu;
  /**
   * The view model is stored under the name mData. Only subclasses or code in this package can
   * assign it, and getViewModel returns it as it is.
   */
  protected ClassSectionViewModel mData;

  protected ComponentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, BlurLayout blurLayout, FloatingActionButton fab, RecyclerView rvClassesSectionMenu) {
    super(bindingComponent, root, localFieldCount);
    this.blurLayout = blurLayout;
    this.fab = fab;
    this.rvClassesSectionMenu = rvClassesSectionMenu;
  }

  public abstract void setViewModel(ClassSectionViewModel viewModel);

  public ClassSectionViewModel getViewModel() {
    return mData;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 34 is accepted, and a value of another type throws ClassCastException at the cast.
    if (variableId == 34) {
      setViewModel((ClassSectionViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // No flags are kept here, so the call only schedules a rebind.
    requestRebind();
  }

  public static ComponentBindingBase inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.class_section_menu_fragment, null, false);
  }

  public static ComponentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters even when attachToRoot is false.
    return DataBindingUtil.inflate(inflater, R.layout.class_section_menu_fragment, root, attachToRoot);
  }

}
