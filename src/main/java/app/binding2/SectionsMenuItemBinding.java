/*
 * Binds one sections menu row: an icon plus an AthleticsDetails section and a SectionsViewModel,
 * both applied by a subclass through the abstract setters. setVariable maps id 22 to the section
 * and id 34 to the view model, and returns false for any other id.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sections.SectionsViewModel;
import athletics.AthleticsDetails;

/** The binding of sections_menu_item: a section's icon and title. */
public abstract class SectionsMenuItemBinding extends ViewDataBinding {
  public final ImageView icon;

  /**
   * getSection returns this field; it is null until assigned.
   */
  protected AthleticsDetails section;
  protected SectionsViewModel viewModel;

  protected SectionsMenuItemBinding(DataBindingComponent component, View root, int localFieldCount, ImageView icon) {
    super(component, root, localFieldCount);
    this.icon = icon;
  }

  public AthleticsDetails getSection() {
    return section;
  }

  public SectionsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setSection(AthleticsDetails section);

  public abstract void setViewModel(SectionsViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Both accepted ids share the return true below, and the cast throws ClassCastException on a
    // wrong type.
    if (variableId == 22) {
      setSection((AthleticsDetails) variable);
    } else if (variableId == 34) {
      setViewModel((SectionsViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
