/*
 * Binds one DocumentsFile to a row in the file browser, showing its icon, size and name and
 * enabling the spacer view only for files that are not child files. setFile and setViewModel store
 * a value, set dirty bit 1 or 2 and request a rebind, and executeBindings applies the file bit
 * together with the initial bit 4. Clicks reach onClick through two BindingClickListener instances
 * with ids 1 (the row) and 2 (the action button), and they read mFile and mViewModel at the moment
 * of the click. The clicks dispatch either an open-detail action or a share action to the view
 * model.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.documents.ui.DocumentsToDetailAction;
import app.documents.ui.DocumentsToShareAction;
import app.documents.ui.DocumentIconUtils;
import app.documents.ui.FileBrowserViewModel;
import app.util.ActionDispatcher;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import callback.BindingClickListener;
import forms.ui.EnabledBindingAdapter;

public class DocumentRowBinding extends FileRowBindingBase implements BindingClickListener.ClickCallback {

    /**
     * Reports clicks on the action button to onClick with source id 2, which leads to the share
     * action.
     */
    public final View.OnClickListener downloadClickListener;
    /**
     * Reports clicks on the whole row to onClick with source id 1, which opens the detail view.
     */
    public final View.OnClickListener clickListener;

    public final ConstraintLayout rootLayout;

    /**
     * Dirty bits: 1 means the file changed, 2 means the view model changed and 4 means the initial
     * bind is owed. All access holds synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public DocumentRowBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        // Passes no id map, so all six slots must come from views carrying binding tags.
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 6, null, null));
    }

    private DocumentRowBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        super(dataBindingFeatureComponent, view, 0, (MaterialButton) bindings[5], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3], (View) bindings[1]);
        actionButton.setTag(null);
        fileIcon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        fileSizeText.setTag(null);
        fileNameText.setTag(null);
        spacerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listeners are created once here and attached only on the initial pass (bit 4), since
        // they never change.
        downloadClickListener = new BindingClickListener(this, 2);
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        return false;
    }

    @Override
    public void setFile(DocumentsFile documentsFile) {
        mFile = documentsFile;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Uses the same property id as the other setFile methods in this package.
        notifyPropertyChanged(9);
        requestRebind();
    }
    
    @Override
    public final void onClick(int sourceId, View view) {
        boolean canShare = true;
        boolean canOpen = false;
        if (sourceId == 1) {
            DocumentsFile file = mFile;
            FileBrowserViewModel fileBrowserViewModel = mViewModel;
            if (fileBrowserViewModel != null) {
                canOpen = true;
            }
            if (canOpen) {
                // Sets loading to 0 before the detail action is dispatched.
                fileBrowserViewModel.loading.setValue(0);
                fileBrowserViewModel.dispatch(new DocumentsToDetailAction(file));
            }
        } else if (sourceId == 2) {
            DocumentsFile file = mFile;
            // The view model is used here through its ActionDispatcher type, so the only thing a
            // share click can do is dispatch.
            ActionDispatcher actionDispatcher = mViewModel;
            if (actionDispatcher == null) {
                canShare = false;
            }
            if (canShare) {
                actionDispatcher.dispatch(new DocumentsToShareAction(file));
            }
        }
    }


    @Override
    public void setViewModel(FileBrowserViewModel fileBrowserViewModel) {
        mViewModel = fileBrowserViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Bit 2 alone changes no view in executeBindings, because onClick reads mViewModel each
        // time a click happens.
        notifyPropertyChanged(34);
        requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        DocumentsFile documentsFile;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        documentsFile = this.mFile;
        String fileNameTxt = null;
        boolean enabled = false;
        boolean childFile = false;
        String fileFmt = null;
        String fileSize = null;
        // Mask 5 means the file changed or the initial bind is owed. With a null file, childFile
        // stays false, so enabled becomes true.
        if ((dirtyFlags & 5L) != 0) {
            if (documentsFile != null) {
                childFile = documentsFile.getChildFile();
                fileFmt = documentsFile.getFileExtension();
                fileSize = documentsFile.getFileSize();
                fileNameTxt = documentsFile.getFileName();
            }
            fileNameTxt = fileNameTxt + "." + fileFmt;
            // The spacer is enabled only for non-child files. For example, getChildFile()
            // returning true gives enabled false.
            enabled = !childFile;
        }
        // Runs only on the first pass, so the listeners are attached once.
        if ((dirtyFlags & 4L) != 0) {
            this.actionButton.setOnClickListener(this.downloadClickListener);
            rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5L) != 0) {
            DocumentIconUtils.setDocumentIcon(
                    this.fileIcon, fileFmt
            );
            TextViewBindingAdapter.setText(this.fileSizeText, fileSize);
            TextViewBindingAdapter.setText(this.fileNameText, fileNameTxt);
            EnabledBindingAdapter.setEnabled(this.spacerView, enabled);
        }
    }


}
