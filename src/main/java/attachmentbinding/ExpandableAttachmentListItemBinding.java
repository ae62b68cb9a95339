/*
 * Data binding class for the expandable attachment row layout. It holds the icon and name views
 * and the bound Attachment2. It routes the generic setVariable call to setAttachment, which a
 * concrete subclass implements. inflate goes through DataBindingUtil, which returns the binding
 * generated for this layout.
 */
package attachmentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments1.Attachment2;
import com.branelor.wolfpoint.R;

/**
 * One row of an expandable attachment list.
 */
public abstract class ExpandableAttachmentListItemBinding extends ViewDataBinding {
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    @Nullable
    protected Attachment2 attachment;

    protected ExpandableAttachmentListItemBinding(DataBindingComponent component, View root, int localFieldCount, ImageView attachmentIcon, TextView attachmentName) {
        super(component, root, localFieldCount);
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;

    }

    public abstract void setAttachment(@Nullable Attachment2 attachment);

    @Nullable
    public Attachment2 getAttachment() {
        return attachment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the only variable id this binding accepts. Any other id returns false, telling the
        // caller the variable was not taken.
        if (variableId == 3) {
            setAttachment((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind of all bound values instead of running it immediately.
        requestRebind();
    }

    public static ExpandableAttachmentListItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list_item, root, attachToRoot);
    }

    public static ExpandableAttachmentListItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params until it is added to one.
        return DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list_item, null, false);
    }

}
