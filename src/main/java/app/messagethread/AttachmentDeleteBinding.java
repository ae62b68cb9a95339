/*
 * Binds an Attachment2 model to a row that shows the attachment's icon, name and file type. The
 * delete button sits in slot 4 and this binding does not write to it. setModel stores the model,
 * marks it dirty and schedules a rebind. executeBindings later reads the flags under the lock,
 * clears them and pushes the model's values into the views. Bit 0x1 marks a model change and bit
 * 0x2 marks the first full bind, which the constructor sets.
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
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

public class AttachmentDeleteBinding extends BaseAttachmentDeleteBinding {

    /**
     * Pins the view with id b_delete_attachment to slot 4 of the array that mapBindings returns;
     * the other slots are found through the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public AttachmentDeleteBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AttachmentDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);


        // The views in slots 0 to 3 were found by their binding tags, so those tags are cleared
        // now that they are mapped; the button in slot 4 was found by id and is left as it is.
        attachmentLayout.setTag(null);
        attachmentIcon.setTag(null);
        attachmentName.setTag(null);
        attachmentType.setTag(null);

        // Stores this binding on the root view so it can be fetched from that view later.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Replaces the -1 from the field initializer with only the initial-bind bit, so the
            // first executeBindings sees 0x2 and binds even before any model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.b_delete_attachment, 4);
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

        // Either bit triggers the bind. For example, after construction and one setModel the flags
        // are 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is non-zero. With a null model the name and type stay
        // null, and bindIcon still receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.fileType and model.name
                modelFileType = model.fileType;
                modelName = model.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            AttachmentBindings.bindIcon(this.attachmentIcon, model);
            TextBindingAdapters.setText(this.attachmentName, modelName);
            TextBindingAdapters.setText(this.attachmentType, modelFileType);
        }
    }

}
