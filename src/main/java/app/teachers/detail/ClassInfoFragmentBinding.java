/*
 * Holds the views of the class info screen for the data binding library, with one variable, the
 * ClassInfoViewModel. A concrete subclass implements setViewModel and binds the layout. This base
 * keeps the view references, accepts the view model by id and schedules rebinds.
 */
package app.teachers.detail;

import android.view.View;
import android.webkit.WebView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.teachers.list.ClassInfoViewModel;
import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/** The class info's layout (class_info_fragment): the class's name, its description and its teachers. */
public abstract class ClassInfoFragmentBinding extends ViewDataBinding {
  public final RecyclerView teachers;
  public final NestedScrollView scrollView;
  public final AppBarLayout toolbar;
  public final MaterialTextView summaryText;
  public final MaterialTextView tvTitle;
  public final WaitListProgress progress;
  public final WebView descriptionWebView;
  /**
   * getViewModel returns this field, so setViewModel must store its argument here for the getter
   * to see it.
   */
  protected ClassInfoViewModel mViewModel;

  protected ClassInfoFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView teachers, NestedScrollView scrollView, AppBarLayout toolbar, MaterialTextView summaryText, MaterialTextView tvTitle, WaitListProgress progress, WebView descriptionWebView) {
    super(bindingComponent, root, localFieldCount);
    this.teachers = teachers;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.summaryText = summaryText;
    this.tvTitle = tvTitle;
    this.progress = progress;
    this.descriptionWebView = descriptionWebView;
  }

  public abstract void setViewModel(ClassInfoViewModel viewModel);

  public ClassInfoViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 34 takes the ClassInfoViewModel, and a value of another type throws ClassCastException.
    // Any other id returns false.
    if (variableId == 34) {
      setViewModel((ClassInfoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a fresh binding pass rather than writing the views at once.
    requestRebind();
  }

}
