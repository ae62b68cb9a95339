/*
 * Binds one DocumentsFile to a download card, showing the file's type icon and its name with the
 * extension. setFile stores the file, sets dirty bit 1 and asks for a rebind. executeBindings
 * later takes the dirty bits and clears them under the same lock, then pushes the icon and the
 * name text to the views. The constructor sets bit 2 so that the first pass runs even before any
 * file is given.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.documents.ui.DocumentIconUtils;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class DocumentDownloadBinding extends DownloadBindingBase {

    /**
     * Maps the progress bar and the cancel button, which have no binding expressions, to slots 3
     * and 4 of the array that mapBindings fills; slots 0 to 2 come from the tagged card, icon and
     * name views.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.pb_documents_download_dialog, 3);
        VIEW_IDS.put(R.id.b_documents_download_dialog_cancel, 4);
    }

    /**
     * Dirty bits: 1 means the file changed and 2 means the initial bind is still owed. Every read
     * and write holds synchronized(this), because setters and the binding pass may run on
     * different threads.
     */
    public long mDirtyFlags = -1L;

    public DocumentDownloadBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 5, null, VIEW_IDS));
    }

    private DocumentDownloadBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        super(dataBindingFeatureComponent, view, 0, (MaterialButton) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[3], (TextView) bindings[2]);
        fileIcon.setTag((Object) null);
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        fileNameText.setTag((Object) null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can find it later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The super call passes 0 observable fields, so no field change can ever arrive and false
     * tells the framework that nothing needs rebinding.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i4){
        return false;
    }

    @Override
    public void setFile(DocumentsFile documentsFile) {
        mFile = documentsFile;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Fires a property change for listeners on this binding before the rebind is queued.
        notifyPropertyChanged(9);
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        DocumentsFile documentsFile;
        // Copies the bits and clears them in one locked step, so a setter that runs during this
        // pass sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        documentsFile = this.mFile;
        String fileNameTxt = null;
        String fileFmt = null;
        // Mask 3 covers both the file bit and the initial bit. A fresh binding with flags 2
        // therefore still sets both views, even with no file yet.
        if ((dirtyFlags & 3L) != 0) {
            if (documentsFile != null) {
                fileFmt = documentsFile.getFileExtension();
                fileNameTxt = documentsFile.getFileName();
            }
            fileNameTxt = fileNameTxt + "." + fileFmt;
        }
        if ((dirtyFlags & 3L) != 0) {
            DocumentIconUtils.setDocumentIcon(
                    fileIcon, fileFmt
            );
            TextViewBindingAdapter.setText(fileNameText, fileNameTxt);
        }
    }


}
