/*
 * Holds the preview image and remove control of an image waiting to be sent, and its attachment
 * variable. imageView and deleteButton alias those views, and setAttachment and getAttachment
 * alias the variable.
 */
package app.messagethread;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.attachments1.Attachment2;

/**
 * An image about to be sent with a message (image_attachment_list_item), with its remove button.
 */
public abstract class BaseAttachmentPreviewBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, and so is its alias deleteButton, so only View methods are available
     * on either.
     */
    public final View bDeleteAttachment;
    public final ImageView attachmentPreview;
    /** The same view as {@link #attachmentPreview}, under the name its adapter uses. */
    public final ImageView imageView;
    /** The same view as {@link #bDeleteAttachment}, under the name its adapter uses. */
    public final View deleteButton;
    /**
     * Read by both getters; it stays null unless a value is stored.
     */
    @Nullable
    protected Attachment2 mModel;

    protected BaseAttachmentPreviewBinding(DataBindingComponent component, View root, int localFieldCount, View bDeleteAttachment, ImageView attachmentPreview) {
        super(component, root, localFieldCount);
        this.bDeleteAttachment = bDeleteAttachment;
        this.attachmentPreview = attachmentPreview;
        this.imageView = attachmentPreview;
        this.deleteButton = bDeleteAttachment;
    }

    public abstract void setModel(@Nullable Attachment2 model);

    @Nullable
    public Attachment2 getModel() {
        return mModel;
    }

    /** The same variable as {@code model}, under the name its adapter uses. */
    public void setAttachment(@Nullable Attachment2 value) {
        // Routes through setModel, the one abstract setter.
        setModel(value);
    }

    @Nullable
    public Attachment2 getAttachment() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Handles only this id, by calling setModel; for any other id it declines with false. A
        // value of the wrong type throws ClassCastException.
        if (variableId == 14) {
            setModel((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Queues a rebind instead of binding now.
        requestRebind();
    }
}
