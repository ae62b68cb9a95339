/*
 * Binds a document list row from a DocumentsFile: an icon chosen by file extension, the size text,
 * and the name shown as name, a dot, then the extension. The send, download and copy-link buttons,
 * the shape and the separator are only looked up and never bound here. setFile marks bit 0x1 and
 * schedules a rebind. executeBindings clears the bits under the lock and rewrites all three bound
 * views when bit 0x1 or the initial bit 0x2 is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.documents.ui.DocumentIconUtils;

public class DocumentFileItemBinding extends DocumentFileItemBaseBinding {

  /**
   * Places views that carry ids but no expressions at slots 4 to 8 of the nine-slot array. Slots 0
   * to 3 are taken by the root layout and the three bound views.
   */
  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    VIEW_ID_TO_INDEX.put(R.id.view_shape,4);
    VIEW_ID_TO_INDEX.put(R.id.view_separator,5);
    VIEW_ID_TO_INDEX.put(R.id.button_send_file,6);
    VIEW_ID_TO_INDEX.put(R.id.button_download_file,7);
    VIEW_ID_TO_INDEX.put(R.id.button_copy_file_link,8);
  }

  public long dirtyFlags = -1L;

  public DocumentFileItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_ID_TO_INDEX));
  }

  private DocumentFileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the base constructor: the copy-link, download and send buttons
    // first, then icon, size text, name text, separator and shape.
    super(bindingComponent, root, 0, (MaterialButton)bindings[8], (MaterialButton)bindings[7], (MaterialButton)bindings[6], (ImageView)bindings[1], (MaterialTextView)bindings[3], (MaterialTextView)bindings[2], (View)bindings[5], (View)bindings[4]);
    fileIcon.setTag(null);
    fileSize.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    fileName.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Bit 0x2 marks the initial bind, so the first pass fills the views even before any file is
      // set.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  public void setFile(DocumentsFile file) {
    this.file = file;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String fileFileExtension = null;
    String fileSize = null;
    String fileNameWithExtension = null;
    String fileFileName = null;
    DocumentsFile file = this.file;
    // Mask 0x3 is true for a changed file or the first pass; either one needs every value re-read.
    if ((dirtyFlags & 0x3L) != 0) {
      if (file != null) {
        fileFileExtension = file.getFileExtension();
        fileSize = file.getFileSize();
        fileFileName = file.getFileName();
      }
      // file name joined with its extension
      fileNameWithExtension = fileFileName + "." + fileFileExtension;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The icon is picked from the extension alone, not the full name.
      DocumentIconUtils.setDocumentIcon(fileIcon, fileFileExtension);
      // The local fileSize string shadows the view field, hence this.fileSize for the view.
      TextViewBindingAdapter.setText(this.fileSize, fileSize);
      TextViewBindingAdapter.setText(fileName, fileNameWithExtension);
    }
  }
}
