/*
 * Binds an Attachment2 model's thumbnailUrl to a single image through loadFilePreview.
 * Construction sets the initial-bind bit 0x2 and requests a rebind, and setModel adds bit 0x1 and
 * requests another. executeBindings reads and clears the flags under the lock and runs the preview
 * load only when either bit is set.
 */
package app.messagethread;

import app.util.BindingAdaptersKt;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments1.Attachment2;
import com.branelor.wolfpoint.R;

public class AttachmentIconBinding
        extends BaseAttachmentIconBinding {

    public long mDirtyFlags = -1L;

    public AttachmentIconBinding(DataBindingComponent bindingComponent,
            View root) {
        // No id table is passed, so both slots, the root layout at 0 and the icon at 1, are
        // located through their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private AttachmentIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);


        attachmentLayout.setTag(null);

        attachmentIcon.setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work whenever any dirty bit is left, for example right after
        // construction while the flags are still 0x2.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

            // A null model passes a null URL, so loadFilePreview still runs and receives null
            // rather than being skipped.
            BindingAdaptersKt.loadFilePreview(this.attachmentIcon, modelThumbnailUrl, true);
        }
    }
}
