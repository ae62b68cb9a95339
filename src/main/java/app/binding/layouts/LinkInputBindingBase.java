/*
 * Holds the four views of a single-field address dialog, passed in by a subclass: an insert
 * button, the input row, a required-field text input and the title. It declares no variables, so
 * setVariable rejects every id and invalidateAll only schedules a rebind.
 */
package app.binding.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;

/** The insert-address dialog's layout (fragment_insert_url_dialog). */
public abstract class LinkInputBindingBase extends ViewDataBinding {
  public final MaterialButton btnInsertLink;
  public final LinearLayout llInput;
  /**
   * A RequiredFieldTextInputEditText, unlike the plain TextInputEditText fields of the
   * add-document dialog.
   */
  public final RequiredFieldTextInputEditText tieUrlText;
  public final TextView tvTitle;

  protected LinkInputBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton btnInsertLink, LinearLayout llInput, RequiredFieldTextInputEditText tieUrlText, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.btnInsertLink = btnInsertLink;
    this.llInput = llInput;
    this.tieUrlText = tieUrlText;
    this.tvTitle = tvTitle;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

}
