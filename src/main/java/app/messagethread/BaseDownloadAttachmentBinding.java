/*
 * Holds the views of a document row inside a message, with its download button, and its attachment
 * variable. docAttachmentContainer is a second name for the row's layout, and inflate builds the
 * row from its layout resource.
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
 * A document of a message (message_document_attachment_list_item), with its download button.
 */
public abstract class BaseDownloadAttachmentBinding extends ViewDataBinding {
    public final DownloadButtonProgress bDownloadAttachment;
    public final ConstraintLayout attachmentLayout;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public final TextView attachmentType;
    /** The same view as {@link #attachmentLayout}, under the name its adapter uses. */
    public final ConstraintLayout docAttachmentContainer;
    /**
     * Returned by getModel; it stays null unless an implementation of setModel stores a value.
     */
    @Nullable
    protected Attachment2 mModel;

    protected BaseDownloadAttachmentBinding(DataBindingComponent component, View root, int localFieldCount, DownloadButtonProgress bDownloadAttachment, ConstraintLayout attachmentLayout, ImageView attachmentIcon, TextView attachmentName, TextView attachmentType) {
        super(component, root, localFieldCount);
        this.bDownloadAttachment = bDownloadAttachment;
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentType = attachmentType;
        // Only the layout gets an alias; the other views are reached by their own names alone.
        this.docAttachmentContainer = attachmentLayout;
    }

    public abstract void setModel(@Nullable Attachment2 model);

    @Nullable
    public Attachment2 getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The single id this binding accepts goes to setModel. Other ids return false, and a value
        // of another type throws ClassCastException.
        if (variableId == 14) {
            setModel((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Defers the bind until the scheduled rebind runs.
        requestRebind();
    }

    public static BaseDownloadAttachmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, so the binding is created together with the view. With
        // attachToRoot false, a non-null root lends its layout params without the row being added
        // to it.
        return DataBindingUtil.inflate(inflater, R.layout.message_document_attachment_list_item, root, attachToRoot);
    }
}
