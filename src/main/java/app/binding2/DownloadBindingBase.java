/*
 * Binds the download dialog's four views and one DocumentsFile variable. The subclass's setFile
 * stores the file in mFile, and getFile reads it back. setVariable accepts id 9, the same id the
 * other file bindings use for their file, and returns false for anything else. Two inflate methods
 * go through DataBindingUtil for the same layout: one detached, one with a caller-given parent and
 * attach flag.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/** The download dialog's layout (documents_download_dialog_fragment): the file's icon and name, a progress bar and the cancel button. */
public abstract class DownloadBindingBase extends ViewDataBinding {
  public final MaterialButton documentsDialogOk;
  public final ImageView fileIcon;
  public final ProgressBar pbDocumentsDownloadDialog;
  public final TextView fileNameText;
  /**
   * Protected so the subclass's setFile can store it; getFile returns it, or null before any file
   * is set.
   */
  protected DocumentsFile mFile;

  protected DownloadBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton documentsDialogOk, ImageView fileIcon, ProgressBar pbDocumentsDownloadDialog, TextView fileNameText) {
    super(bindingComponent, root, localFieldCount);
    this.documentsDialogOk = documentsDialogOk;
    this.fileIcon = fileIcon;
    this.pbDocumentsDownloadDialog = pbDocumentsDownloadDialog;
    this.fileNameText = fileNameText;
  }

  public abstract void setFile(DocumentsFile file);

  public DocumentsFile getFile() {
    return mFile;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A non-DocumentsFile value throws ClassCastException, and null reaches setFile.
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
   * Equivalent to the three-argument form with a null parent and attachToRoot false.
   */
  public static DownloadBindingBase inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.documents_download_dialog_fragment, null, false);
  }

  /**
   * With attachToRoot true, the inflated views are added to root, and the returned binding still
   * belongs to the inflated layout.
   */
  public static DownloadBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.documents_download_dialog_fragment, root, attachToRoot);
  }

}
