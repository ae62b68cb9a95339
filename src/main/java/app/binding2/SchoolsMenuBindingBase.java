/*
 * Holds the schools menu layout's views and a SchoolViewModel for a concrete subclass to bind.
 * Several constructor parameters are stored under fields with different names, so a field must be
 * traced to its parameter to know which view it holds. setVariable only takes id 34, and
 * invalidateAll schedules a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.schools.SchoolViewModel;
import io.alterac.blurkit.BlurLayout;

/**
 * The binding of schools_menu_fragment: the title, the "see all / my schools" toggle, the modify
 * button (shown with my schools), the list, and the subscribe button with its highlight.
 */
public abstract class SchoolsMenuBindingBase extends ViewDataBinding {
  public final FloatingActionButton closeButton;
  public final BlurLayout blurLayout;
  public final ConstraintLayout clSchoolsMenuFragment;
  /**
   * Holds the view passed as listSeparator.
   */
  public final View subscribeHighlight;
  /**
   * Holds the view passed as toggleButton.
   */
  public final MaterialButton tvOnboardingOutsideTap;
  public final RecyclerView schoolsRecyclerView;
  /**
   * scIncl and modifySchoolsButton are the same AppCompatImageButton, both assigned from
   * modifyButton.
   */
  public final AppCompatImageButton scIncl;
  public final AppCompatImageButton modifySchoolsButton;
  /**
   * Holds the view passed as title.
   */
  public final TextView tvScrollHint;
  public final TextView subscribeButton;

  protected SchoolViewModel viewModel;

  /**
   * The pairing of parameters to fields is fixed only by the assignments below. title and
   * subscribeButton are both TextView, so swapping those two arguments would compile but put each
   * view in the other's field.
   */
  protected SchoolsMenuBindingBase(DataBindingComponent component, View root, int localFieldCount,
      FloatingActionButton closeButton, BlurLayout blurLayout, ConstraintLayout clSchoolsMenuFragment,
      View listSeparator, MaterialButton toggleButton, RecyclerView schoolsRecyclerView,
      AppCompatImageButton modifyButton, TextView title, TextView subscribeButton) {
    super(component, root, localFieldCount);
    this.closeButton = closeButton;
    this.blurLayout = blurLayout;
    this.clSchoolsMenuFragment = clSchoolsMenuFragment;
    this.subscribeHighlight = listSeparator;
    this.tvOnboardingOutsideTap = toggleButton;
    this.schoolsRecyclerView = schoolsRecyclerView;
    this.scIncl = modifyButton;
    this.modifySchoolsButton = modifyButton;
    this.tvScrollHint = title;
    this.subscribeButton = subscribeButton;
  }

  public SchoolViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(SchoolViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, and a value that is not a SchoolViewModel throws
    // ClassCastException.
    if (variableId == 34) {
      setViewModel((SchoolViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
