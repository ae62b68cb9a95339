/*
 * One base class serves two dialog layouts. Each constructor fills only its own layout's fields
 * and sets the other layout's fields to null, while llInput and tvTitle are filled by both. No
 * variables are declared, so setVariable always returns false and invalidateAll only schedules a
 * rebind.
 */
package app.binding.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** The text-input dialogs' layouts: add a document (fragment_add_document_dialog) and insert a link (fragment_insert_link_dialog). */
public abstract class InputDialogBindingBase extends ViewDataBinding {
  /**
   * Add-document fields; these stay null when the insert-link constructor built the binding.
   */
  public final MaterialButton btnAddDocument;
  public final MaterialButton btnCancel;
  public final LinearLayout llInput;
  public final TextInputEditText tieDocumentText;
  public final TextInputEditText tieNameText;
  public final TextView tvTitle;
  /**
   * Insert-link fields; these stay null when the add-document constructor built the binding.
   */
  public final MaterialButton btnInsertLink;
  public final RequiredFieldTextInputEditText tieLinkText;
  public final RequiredFieldTextInputEditText tieUrlText;
  public final TextView tvLinkTitle;

  /**
   * Add-document form. btnInsertLink, tieLinkText, tieUrlText and tvLinkTitle are set to null
   * here, so code shared by both dialogs must check which set is present before using it. The two
   * overloads are told apart by argument types, for example a MaterialButton against a
   * LinearLayout in the fifth position.
   */
  protected InputDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton btnAddDocument, MaterialButton btnCancel, LinearLayout llInput, TextInputEditText tieDocumentText, TextInputEditText tieNameText, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.btnAddDocument = btnAddDocument;
    this.btnCancel = btnCancel;
    this.llInput = llInput;
    this.tieDocumentText = tieDocumentText;
    this.tieNameText = tieNameText;
    this.tvTitle = tvTitle;
    this.btnInsertLink = null;
    this.tieLinkText = null;
    this.tieUrlText = null;
    this.tvLinkTitle = null;
  }

  /**
   * Insert-link form. btnAddDocument, btnCancel, tieDocumentText and tieNameText are null, and the
   * link inputs are RequiredFieldTextInputEditText rather than plain TextInputEditText.
   */
  protected InputDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton btnInsertLink, LinearLayout llInput, RequiredFieldTextInputEditText tieLinkText, RequiredFieldTextInputEditText tieUrlText, TextView tvLinkTitle, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.btnAddDocument = null;
    this.btnCancel = null;
    this.llInput = llInput;
    this.tieDocumentText = null;
    this.tieNameText = null;
    this.tvTitle = tvTitle;
    this.btnInsertLink = btnInsertLink;
    this.tieLinkText = tieLinkText;
    this.tieUrlText = tieUrlText;
    this.tvLinkTitle = tvLinkTitle;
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
