/*
 * Binds a folder row to a FolderEntity (id 10) and to the same FileBrowserViewModel type that file
 * rows use (id 34). setVariable forwards each to its abstract setter and returns true, or returns
 * false for any other id. The subclass setters store into mFolder and mViewModel, which the
 * getters read back. This lets file and folder rows in one list share a view model while taking
 * different item types.
 */
package app.binding2;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.documents.ui.FileBrowserViewModel;
import app.folders.model.FolderEntity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** A folder row of the documents list (documents_folder_item). */
public abstract class FolderRowBindingBase extends ViewDataBinding {
  public final MaterialButton btnAction;
  public final AppCompatImageView imgFolderIcon;
  public final MaterialTextView itemCountText;
  public final MaterialTextView folderNameText;
  public final View spacerView;
  /**
   * Both fields are protected so the subclass setters can store them, and both are null until
   * stored.
   */
  protected FolderEntity mFolder;
  protected FileBrowserViewModel mViewModel;

  protected FolderRowBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton btnAction, AppCompatImageView imgFolderIcon, MaterialTextView itemCountText, MaterialTextView folderNameText, View spacerView) {
    super(bindingComponent, root, localFieldCount);
    this.btnAction = btnAction;
    this.imgFolderIcon = imgFolderIcon;
    this.itemCountText = itemCountText;
    this.folderNameText = folderNameText;
    this.spacerView = spacerView;
  }

  public abstract void setFolder(FolderEntity folder);

  public FolderEntity getFolder() {
    return mFolder;
  }

  public abstract void setViewModel(FileBrowserViewModel viewModel);

  public FileBrowserViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value that is not a FolderEntity throws ClassCastException, while null reaches setFolder.
    if (variableId == 10) {
      setFolder((FolderEntity) variable);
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
