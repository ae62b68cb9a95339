/*
 * Holds the classes menu screen's views and one variable, viewModel, which subclasses set and
 * getViewModel reads. The views arrive already looked up and are stored as given. setVariable
 * routes the framework's id 34 to setViewModel, and invalidateAll only asks for a rebind without
 * marking anything dirty.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.zendavio.ZendaVioViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.alterac.blurkit.BlurLayout;

/**
 * The classes menu's layout (classes_menu_fragment): the classes list or its empty text, the
 * student button, settings and the close button, over a blurred background.
 */
public abstract class ZendaVioFragmentBinding extends ViewDataBinding {
  public final MaterialButton studentButton;
  public final BlurLayout blurLayout;
  public final FloatingActionButton closeButton;
  public final MaterialButton btnSettings;
  public final ConstraintLayout clSchoolsMenuFragment;
  public final View listSeparator;
  public final RecyclerView classesList;
  public final TextView tvClassesTitle;
  public final TextView emptyText;
  /**
   * Null until setViewModel runs.
   */
  protected ZendaVioViewModel viewModel;

  /**
   * localFieldCount goes to ViewDataBinding unchanged; nothing is bound to the views here.
   */
  protected ZendaVioFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton studentButton, BlurLayout blurLayout, FloatingActionButton closeButton, MaterialButton btnSettings, ConstraintLayout clSchoolsMenuFragment, View listSeparator, RecyclerView classesList, TextView tvClassesTitle, TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.studentButton = studentButton;
    this.blurLayout = blurLayout;
    this.closeButton = closeButton;
    this.btnSettings = btnSettings;
    this.clSchoolsMenuFragment = clSchoolsMenuFragment;
    this.listSeparator = listSeparator;
    this.classesList = classesList;
    this.tvClassesTitle = tvClassesTitle;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(ZendaVioViewModel viewModel);

  public ZendaVioViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 34 is the same id the other bindings here use for their viewModel. A value of another class
    // throws ClassCastException, and any other id returns false.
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

}
