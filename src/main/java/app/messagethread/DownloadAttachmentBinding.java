/*
 * Binds an Attachment2 model to a row with an icon, a name and a file type. A download button is
 * pinned to slot 4 by id, and this binding does not write to it. The constructor sets the
 * initial-bind bit 0x2 and setModel adds bit 0x1, and both request a rebind. executeBindings takes
 * the flags and resets them to zero under the lock before updating the views.
 */
package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments1.Attachment2;
import app.attachments2.AttachmentBindings;
import adapters.TextBindingAdapters;
import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.wolfpoint.R;

public class DownloadAttachmentBinding
        extends BaseDownloadAttachmentBinding {

    /**
     * Holds only the download button's id, mapped to slot 4; slots 0 to 3 are found by their
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public DownloadAttachmentBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DownloadAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DownloadButtonProgress) bindings[4], (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);


        // The four views found by tag have their tags cleared; the button, found by id, is
        // untouched.
        attachmentLayout.setTag(null);
        attachmentIcon.setTag(null);
        attachmentName.setTag(null);
        attachmentType.setTag(null);

        // Lets the binding be looked up later from the root view.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.b_download_attachment, 4);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(Attachment2 model) {
        this.mModel = model;
        // The flag is set under the same lock that executeBindings uses for its read-and-clear, so
        // a model set after that clear keeps its bit for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Attachment2 model = mModel;
        String modelName = null;
        String modelFileType = null;

        // Model changes (0x1) and the first pass (0x2) both pass this test; for example, flags 0x1
        // & 0x3 = 0x1, which is non-zero, so the views are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                // read model.fileType
                modelFileType = model.fileType;
                // read model.name
                modelName = model.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // bindIcon is called even with a null model, while the name and type are then set to
            // null.
            AttachmentBindings.bindIcon(this.attachmentIcon, model);
            TextBindingAdapters.setText(this.attachmentName, modelName);
            TextBindingAdapters.setText(this.attachmentType, modelFileType);
        }
    }
}
