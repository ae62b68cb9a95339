/*
 * Binds an Attachment2 model to a downloadable-attachment row. The model's name goes into the name
 * text and into the icon's content description, and the icon is set from the whole model. The
 * timestamp text and download button are mapped into slots 3 and 4 by id, but this binding writes
 * nothing to them. setModel marks bit 0x1 and schedules a rebind. executeBindings takes and clears
 * the flags under the lock, so a model set after that clear is picked up by the next pass.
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

public class AttachmentDownloadBinding
        extends AttachmentListItemBinding {

    /**
     * Maps the timestamp text to slot 3 and the download button to slot 4 of the five-slot array;
     * slots 0 to 2 hold the layout, icon and name, which are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.attachment_timestamp_text, 3);
        sparseIntArray.put(R.id.attachment_download_button, 4);
    }

    public AttachmentDownloadBinding(DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private AttachmentDownloadBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (DownloadButtonProgress) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Only the three views found by tag have their tags cleared; the views found by id in
        // slots 3 and 4 are left as they are.
        this.attachmentIcon.setTag(null);
        this.attachmentName.setTag(null);
        this.attachmentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the -1 with the initial-bind bit 0x2, so the first pass binds even with
            // no model.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setModel(Attachment2 model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Attachment2 model;
        String modelName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        model = this.mModel;
        modelName = null;
        // This is non-zero when the model changed (0x1), on the first pass (0x2), or both; with a
        // null model the name stays null.
        long modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0) {
            if (model != null) {
                modelName = model.name;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The content description is set only when the build SDK level reported by the data
            // binding library is at least 4; the icon and name are bound regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.attachmentIcon.setContentDescription(modelName);
            }
            AttachmentBindings.bindIcon(this.attachmentIcon, model);
            TextBindingAdapters.setText(this.attachmentName, modelName);
        }
    }

    /**
     * No observable fields are registered, so no field change ever requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
