/*
 * Binds the file actions sheet to a single DocumentsFile variable. The constructor takes the eight
 * views from the subclass. setFile is left to the subclass, which stores into file, and getFile
 * reads it back. setVariable accepts id 9 for the file and returns false for any other id. Two
 * static inflate methods build the binding for the same layout through DataBindingUtil: one with
 * no parent, one with a caller-chosen parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The file actions sheet's layout (documents_interaction_dialog): the file's icon, name and size, and the send, download and copy-link buttons. */
public abstract class DocumentFileItemBaseBinding extends ViewDataBinding {
  public final MaterialButton buttonCopyFileLink;
  public final MaterialButton buttonDownloadFile;
  public final MaterialButton buttonSendFile;
  public final ImageView fileIcon;
  public final MaterialTextView fileName;
  public final MaterialTextView fileSize;
  public final View viewSeparator;
  public final View viewShape;
  /**
   * Protected so the subclass's setFile can store it; it stays null until a file is stored.
   */
  protected DocumentsFile file;

  protected DocumentFileItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton buttonCopyFileLink, MaterialButton buttonDownloadFile, MaterialButton buttonSendFile, ImageView fileIcon, MaterialTextView fileName, MaterialTextView fileSize, View viewSeparator, View viewShape) {
    super(bindingComponent, root, localFieldCount);
    this.buttonCopyFileLink = buttonCopyFileLink;
    this.buttonDownloadFile = buttonDownloadFile;
    this.buttonSendFile = buttonSendFile;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.viewSeparator = viewSeparator;
    this.viewShape = viewShape;
  }

  public abstract void setFile(DocumentsFile file);

  public DocumentsFile getFile() {
    return file;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value that is not a DocumentsFile fails the cast with ClassCastException, while null is
    // passed through to setFile.
    if (variableId == 9) {
      setFile((DocumentsFile) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  /**
   * Inflates with no parent and without attaching, so the root is detached and has no layout
   * parameters from a parent. The caller decides where to add it.
   */
  public static DocumentFileItemBaseBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.documents_interaction_dialog, null, false);
  }

  /**
   * Same layout, but the caller picks the parent and whether the new views are added to it.
   */
  public static DocumentFileItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.documents_interaction_dialog, root, attachToRoot);
  }

}
