/*
 * Binds a FolderEntity to a browser row, showing its name, a singular or plural item count and,
 * for child or root folders only, a visible count. A row click changes the view model's
 * currentFolderId so the browser opens that folder. setFolder and setViewModel set dirty bits 1
 * and 2, and the constructor sets bit 4. Inside executeBindings, extra bits from 8 to 256 record
 * which branch was chosen, so that only the needed values are read and only the needed string is
 * formatted.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.documents.ui.FileBrowserViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import callback.BindingClickListener;
import app.folders.model.FolderBase;
import app.folders.model.FolderEntity;
import forms.ui.EnabledBindingAdapter;

public class FolderRowBinding extends FolderRowBindingBase implements BindingClickListener.ClickCallback {

    /**
     * Maps the icon and the action button, which have no binding expressions, to slots 4 and 5.
     * Slots 0 to 3 are the tagged root, spacer and two text views.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.img_folder_icon, 4);
        VIEW_IDS.put(R.id.btn_action, 5);
    }

    public final View.OnClickListener clickListener;
    public final ConstraintLayout rootLayout;

    /**
     * Dirty bits: 1 means the folder changed, 2 means the view model changed and 4 means the
     * initial bind is owed.
     */
    public long mDirtyFlags = -1L;

    public FolderRowBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 6, null, VIEW_IDS));
    }

    private FolderRowBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        super(dataBindingFeatureComponent, view, 0, (MaterialButton) bindings[5], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (View) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        itemCountText.setTag(null);
        folderNameText.setTag(null);
        spacerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // A single listener with source id 1 serves the whole row.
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
    public void setFolder(FolderEntity folderEntity) {
        mFolder = folderEntity;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        FolderBase folder = mFolder;
        FileBrowserViewModel fileBrowserViewModel = mViewModel;
        boolean hasViewModel = false;
        if (fileBrowserViewModel != null) {
            hasViewModel = true;
        }
        if (hasViewModel) {
            // Only child or root folders can be opened.
            boolean canOpen = false;
            // A folder that is neither a child nor a root gives canOpen false, so it is cleared to
            // null and currentFolderId stays unchanged.
            if (folder != null && (folder.getChildFile() || folder.getRootDirectory())) {
                canOpen = true;
            }
            if (!canOpen) {
                folder = null;
            }
            if (folder != null) {
                fileBrowserViewModel.currentFolderId.setValue(folder.getId());
            }
        }
    }


    @Override
    public void setViewModel(FileBrowserViewModel fileBrowserViewModel) {
        mViewModel = fileBrowserViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // No branch in executeBindings reads bit 2, because onClick reads mViewModel when the
        // click happens.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String folderNameTxt = null;
        FolderEntity folderEntity;
        String fileCountTxt = null;
        String singleCountTxt = null;
        boolean isRootDirectory = false;
        boolean childFile = false;
        boolean isPlural = false;
        boolean notChildFile = false;
        int numChildren = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        folderEntity = this.mFolder;
        // Mask 5 means the folder changed or the initial bind is owed. With a null folder,
        // numChildren stays 0 and childFile stays false.
        if ((dirtyFlags & 5L) != 0) {
            if (folderEntity != null) {
                folderNameTxt = folderEntity.name;
                numChildren = folderEntity.itemCount;
                childFile = folderEntity.getChildFile();
            }
            if ((dirtyFlags & 5L) != 0) {
                if (childFile) {
                    dirtyFlags |= 16L;
                } else {
                    // Bit 8 marks a non-child folder, the only case where getRootDirectory must be
                    // read below.
                    dirtyFlags |= 8L;
                }
            }
            // Only exactly 1 counts as singular. For example, 0 items gives the plural string and
            // bit 256.
            isPlural = numChildren != 1;
            notChildFile = !childFile;
            if ((dirtyFlags & 5L) != 0) {
                if (isPlural) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }
        if ((dirtyFlags & 8L) != 0) {
            if (folderEntity != null) {
                // For a child folder bit 8 is not set, so isRootDirectory stays false. That is
                // harmless here because showCount is already true from childFile.
                isRootDirectory = folderEntity.getRootDirectory();
            }
        }
        if ((dirtyFlags & 256L) != 0) {
            // Only one of the two strings is formatted on each pass, the one whose bit was set
            // above.
            fileCountTxt = itemCountText.getResources().getString(R.string.folder_number_items, Integer.valueOf(numChildren));
        }
        if ((dirtyFlags & 128L) != 0) {
            singleCountTxt = itemCountText.getResources().getString(R.string.folder_number_item, Integer.valueOf(numChildren));
        }
        boolean showCount = false;
        int countVisibility = 0;
        String contentMsg = null;
        if ((dirtyFlags & 5L) != 0) {
            // The count is shown for child folders and for root folders. For example, a root
            // folder with 3 items shows the plural text for 3, while a null folder gets View.GONE.
            showCount = childFile ? true : isRootDirectory;
            contentMsg = isPlural ? fileCountTxt
                    : singleCountTxt;
            if ((dirtyFlags & 5L) != 0) {
                if (showCount) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            // A hidden count is View.GONE, so it takes up no space.
            countVisibility = showCount ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.itemCountText, contentMsg);
            this.itemCountText.setVisibility(countVisibility);
            TextViewBindingAdapter.setText(this.folderNameText, folderNameTxt);
            // The spacer is enabled only for folders that are not child folders.
            EnabledBindingAdapter.setEnabled(this.spacerView, notChildFile);
        }
    }


}
