/*
 * Holds a download button and its progress bar, which a subclass passes in. It declares no
 * variables, so setVariable rejects every id and invalidateAll only schedules a rebind.
 */
package app.binding.layouts;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/** The download button's inner layout (download_progress_button): the button and its progress. */
public abstract class FileDownloadBindingBase extends ViewDataBinding {
  public final MaterialButton downloadButton;
  public final ProgressBar progressLoading;

  protected FileDownloadBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton downloadButton, ProgressBar progressLoading) {
    super(bindingComponent, root, localFieldCount);
    this.downloadButton = downloadButton;
    this.progressLoading = progressLoading;
  }

  /**
   * Returning false tells a generic caller that no variable with this id belongs to the layout.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

}
