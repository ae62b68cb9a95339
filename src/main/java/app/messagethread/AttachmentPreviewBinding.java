/*
 * Binds an Attachment2 model's thumbnailUrl to a preview image; a view with id b_delete_attachment
 * is also mapped but not written here. setModel records the model, sets bit 0x1 and requests a
 * rebind. executeBindings swaps the flags for zero under the lock. It then passes the URL to
 * loadFilePreview when bit 0x1 or the initial-bind bit 0x2 is set.
 */
package app.messagethread;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments1.Attachment2;
import com.branelor.wolfpoint.R;

public class AttachmentPreviewBinding
        extends BaseAttachmentPreviewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public AttachmentPreviewBinding(DataBindingComponent bindingComponent,
            View root) {
        // There are three slots: the root at 0, the preview image at 1 found by its tag, and the
        // view with id b_delete_attachment pinned to 2 by the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AttachmentPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (ImageView) bindings[1]);


        // The root layout has no field in this class, so its tag is cleared through the raw slot 0
        // just after the preview's.
        attachmentPreview.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Only the initial-bind bit is set, so if no model is set before the first pass, that
            // pass loads the preview with a null URL.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.b_delete_attachment, 2);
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
        // Returns false because no observable fields are registered; model changes reach the views
        // only through setModel.
        return false;
    }

    @Override
    public void setModel(Attachment2 model) {
        this.mModel = model;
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
        String modelThumbnailUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                // read model.thumbnailUrl
                modelThumbnailUrl = model.thumbnailUrl;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.loadFilePreview(this.attachmentPreview, modelThumbnailUrl, true);
        }
    }
}
