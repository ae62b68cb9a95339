/*
 * Holds the views of a file row on a thread's attachments screen and its one binding variable, the
 * attachment. inflate builds the row from its layout, setVariable routes the variable to setModel,
 * and getModel reads back the protected field.
 */
package app.messagethread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments1.Attachment2;
import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.wolfpoint.R;

/**
 * A file of a thread on the attachments screen (attachments_list_item): icon, name, time and download button.
 */
public abstract class AttachmentListItemBinding extends ViewDataBinding {
    public final DownloadButtonProgress attachmentDownloadButton;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public final TextView attachmentTimestampText;
    public final ConstraintLayout attachmentLayout;
    /**
     * Stays null unless an implementation of setModel stores an attachment here.
     */
    @Nullable
    protected Attachment2 mModel;

    protected AttachmentListItemBinding(DataBindingComponent component, View root, int localFieldCount, DownloadButtonProgress attachmentDownloadButton, ImageView attachmentIcon, TextView attachmentName, TextView attachmentTimestampText, ConstraintLayout attachmentLayout) {
        super(component, root, localFieldCount);
        this.attachmentDownloadButton = attachmentDownloadButton;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentTimestampText = attachmentTimestampText;
        this.attachmentLayout = attachmentLayout;
    }

    public abstract void setModel(@Nullable Attachment2 model);

    @Nullable
    public Attachment2 getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This is the only id handled, and it goes to setModel. Other ids return false, and a
        // value that is not an Attachment2 throws ClassCastException.
        if (variableId == 14) {
            setModel((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Defers binding to a scheduled rebind rather than running it now.
        requestRebind();
    }

    public static AttachmentListItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the row is added to root; with false, root only supplies layout
        // params, and a null root supplies none.
        return DataBindingUtil.inflate(inflater, R.layout.attachments_list_item, root, attachToRoot);
    }
}
