/*
 * Holds the views of a pending document row, with its remove button, and its one variable, the
 * attachment. container and deleteButton alias two of the views, and setAttachment and
 * getAttachment alias the variable, so code using either naming works on the same objects.
 */
package app.messagethread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.attachments1.Attachment2;
import com.google.android.material.button.MaterialButton;

/**
 * A document about to be sent with a message (document_attachment_list_item), with its remove button.
 */
public abstract class BaseAttachmentDeleteBinding extends ViewDataBinding {
    public final MaterialButton bDeleteAttachment;
    public final ConstraintLayout attachmentLayout;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public final TextView attachmentType;
    /** The same view as {@link #attachmentLayout}, under the name its adapter uses. */
    public final ConstraintLayout container;
    /** The same view as {@link #bDeleteAttachment}, under the name its adapter uses. */
    public final MaterialButton deleteButton;
    /**
     * Both getModel and getAttachment read this field; it stays null unless an implementation
     * stores a value.
     */
    @Nullable
    protected Attachment2 mModel;

    protected BaseAttachmentDeleteBinding(DataBindingComponent component, View root, int localFieldCount, MaterialButton bDeleteAttachment, ConstraintLayout attachmentLayout, ImageView attachmentIcon, TextView attachmentName, TextView attachmentType) {
        super(component, root, localFieldCount);
        this.bDeleteAttachment = bDeleteAttachment;
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentType = attachmentType;
        this.container = attachmentLayout;
        // The aliases are set from the same arguments, so no separate view is looked up for them.
        this.deleteButton = bDeleteAttachment;
    }

    public abstract void setModel(@Nullable Attachment2 model);

    @Nullable
    public Attachment2 getModel() {
        return mModel;
    }

    /** The same variable as {@code model}, under the name its adapter uses. */
    public void setAttachment(@Nullable Attachment2 value) {
        // Goes through the abstract setModel, so the value is stored in one place only.
        setModel(value);
    }

    @Nullable
    public Attachment2 getAttachment() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The only variable id handled: it is sent to setModel and true is returned. Other ids
        // give false, and a value that is not an Attachment2 throws ClassCastException.
        if (variableId == 14) {
            setModel((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Defers the bind to a scheduled rebind.
        requestRebind();
    }
}
