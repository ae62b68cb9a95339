/*
 * Holds the sections menu's views and its SectionsViewModel variable. The constructor's
 * settingsButton argument is stored as closeButton, so callers reach that button under that name.
 * setVariable forwards id 34 to the abstract setViewModel and returns false for any other id.
 * getViewModel returns what the subclass stored.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.sections.SectionsViewModel;
import io.alterac.blurkit.BlurLayout;

/** The binding of sections_menu_fragment: the sections, the settings button and the close FAB. */
public abstract class FragmentSectionsMenuBinding extends ViewDataBinding {
  public final FloatingActionButton fab;
  public final MaterialButton closeButton;
  public final BlurLayout blurLayout;
  public final RecyclerView sectionsRecycler;

  /**
   * Protected so the subclass's setViewModel can store it; null if no view model was set.
   */
  protected SectionsViewModel viewModel;

  protected FragmentSectionsMenuBinding(DataBindingComponent component, View root, int localFieldCount,
      FloatingActionButton fab, MaterialButton settingsButton, BlurLayout blurLayout, RecyclerView sectionsRecycler) {
    super(component, root, localFieldCount);
    this.fab = fab;
    this.closeButton = settingsButton;
    this.blurLayout = blurLayout;
    this.sectionsRecycler = sectionsRecycler;
  }

  public SectionsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(SectionsViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value that is not a SectionsViewModel throws ClassCastException here, before the setter
    // runs.
    if (variableId == 34) {
      setViewModel((SectionsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
