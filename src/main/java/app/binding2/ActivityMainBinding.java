/*
 * Holds the main screen's views and its one variable, a ParentViewModel. Four views come from the
 * subclass constructor. The toolbar, the organisation switcher and its text are looked up under
 * the root with findViewById, so each is null if the root holds no view with that id. setVariable
 * routes id 34 to the abstract setViewModel, and getViewModel reads back the protected field.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.core_ui.customviews.OrganizationSwitcher;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.main.navigation.ParentViewModel;

/**
 * The main screen's views under the names the activity and its observers use: the bottom bar,
 * the splash, and the top bar with the school switcher.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public final BranelorSwitch loginSwitch;
  public final ViewGroup bottomNavigationContainer;
  public final View loadingView;
  public final View loadingBackground;
  public final MaterialToolbar toolbar;
  public final OrganizationSwitcher organizationSwitcher;
  public final TextView switchOrganizationText;

  /**
   * Protected so a subclass's setViewModel can store it; getViewModel returns it, or null if
   * nothing was stored.
   */
  protected ParentViewModel viewModel;

  protected ActivityMainBinding(DataBindingComponent component, View root, int localFieldCount,
      BranelorSwitch loginSwitch, ViewGroup bottomNavigationContainer, View loadingView, View loadingBackground) {
    super(component, root, localFieldCount);
    this.loginSwitch = loginSwitch;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.loadingView = loadingView;
    this.loadingBackground = loadingBackground;
    // Found by lookup rather than passed in. findViewById searches the root and its descendants
    // and returns null when nothing matches.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.organizationSwitcher = root.findViewById(R.id.organization_switcher);
    this.switchOrganizationText = root.findViewById(R.id.switch_organization_text);
  }

  public ParentViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(ParentViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 34 is accepted. A value that is not a ParentViewModel throws ClassCastException,
    // while null passes through to setViewModel.
    if (variableId == 34) {
      setViewModel((ParentViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
