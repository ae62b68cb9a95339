/*
 * Binds a file row to two variables: the DocumentsFile it shows (id 9) and the
 * FileBrowserViewModel (id 34). setVariable casts each one and forwards it to its abstract setter.
 * It returns true for those two ids and false for any other. The subclass setters store into mFile
 * and mViewModel, which the getters return.
 */
package app.binding2;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.documents.ui.FileBrowserViewModel;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** A file row of the documents list (documents_file_item). */
public abstract class FileRowBindingBase extends ViewDataBinding {
  public final MaterialButton actionButton;
  public final AppCompatImageView fileIcon;
  public final MaterialTextView fileNameText;
  public final MaterialTextView fileSizeText;
  public final View spacerView;
  /**
   * Both fields are protected so the subclass setters can store them, and both are null until
   * stored.
   */
  protected DocumentsFile mFile;
  protected FileBrowserViewModel mViewModel;

  protected FileRowBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton actionButton, AppCompatImageView fileIcon, MaterialTextView fileNameText, MaterialTextView fileSizeText, View spacerView) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.fileIcon = fileIcon;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
    this.spacerView = spacerView;
  }

  public abstract void setFile(DocumentsFile file);

  public DocumentsFile getFile() {
    return mFile;
  }

  public abstract void setViewModel(FileBrowserViewModel viewModel);

  public FileBrowserViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Each id matches at most one check. A value of the wrong type throws ClassCastException,
    // while null reaches the setter.
    if (variableId == 9) {
      setFile((DocumentsFile) variable);
      return true;
    }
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
