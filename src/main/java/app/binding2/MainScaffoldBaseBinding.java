/*
 * Holds the documents screen's views and a FileBrowserViewModel for a concrete subclass to bind.
 * The constructor stores each view once, with no aliases. The view model reaches the abstract
 * setViewModel either directly or through setVariable with id 34. invalidateAll schedules a rebind
 * without touching any state kept here.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.documents.ui.FileBrowserViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/** The documents screen's layout (documents_fragment): toolbar, path tabs, list, progress, empty text and button. */
public abstract class MainScaffoldBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  public final ConstraintLayout clStaffContainer;
  public final FloatingActionButton fab;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final TabLayout tabLayout;
  public final MaterialToolbar toolbar;
  public final MaterialTextView textView;
  /**
   * getViewModel returns this field as is; it is null until assigned.
   */
  protected FileBrowserViewModel viewModel;

  /**
   * localFieldCount goes unchanged to ViewDataBinding, and the eight views follow in the same
   * order as the fields they fill.
   */
  protected MainScaffoldBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, ConstraintLayout clStaffContainer, FloatingActionButton fab, ProgressBar progressBar, RecyclerView recyclerView, TabLayout tabLayout, MaterialToolbar toolbar, MaterialTextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.clStaffContainer = clStaffContainer;
    this.fab = fab;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  public abstract void setViewModel(FileBrowserViewModel viewModel);

  public FileBrowserViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 34 is accepted and cast to FileBrowserViewModel, so a value of another type throws
    // ClassCastException. Every other id returns false with no side effect.
    if (variableId == 34) {
      setViewModel((FileBrowserViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

}
