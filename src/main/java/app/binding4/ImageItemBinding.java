/*
 * Binds one row of the expandable attachment list: an icon and a label, both taken from an
 * Attachment2. Setting the attachment marks the mask dirty, notifies property id 3 and queues a
 * rebind. executeBindings then reads the stored attachment once and fills both views from it.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.attachments1.Attachment2;
import app.attachments2.AttachmentBindings;
import com.branelor.wolfpoint.R;

/** The binding of expandable_attachment_list_item, as the data binding compiler writes it. */
public class ImageItemBinding extends attachmentbinding.ExpandableAttachmentListItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The constructor reads the icon from slot 1 and the name from slot 2 of the mapped array.
        sViewsWithIds.put(R.id.attachmentIcon, 1);
        sViewsWithIds.put(R.id.attachmentName, 2);
    }

    private long mDirtyFlags = -1L;

    public ImageItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAttachment(@Nullable Attachment2 attachment) {
        this.attachment = attachment;
        synchronized (this) {
            // Bit 1 records the change. The mask is already all ones after construction, so the
            // first pass runs whether or not an attachment was set.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding under id 3, which is separate from the view update
        // that requestRebind schedules.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Read into a local once, so both views use the same attachment within one pass.
        Attachment2 item = attachment;
        // The item is passed as it is, including null, so bindIcon sees every change of
        // attachment.
        AttachmentBindings.bindIcon(attachmentIcon, item);
        // A null attachment clears the text. Otherwise a non-empty title wins: title "" with name
        // "scan.pdf" shows "scan.pdf", and title "Receipt" shows "Receipt".
        TextViewBindingAdapter.setText(attachmentName, item == null ? null : (item.title.isEmpty() ? item.name : item.title));
    }
}
