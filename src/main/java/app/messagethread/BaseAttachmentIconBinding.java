/*
 * Holds the image and container of an image row inside a message, plus its attachment variable.
 * container and imageView are second names for the same two views, and inflate creates the row
 * from its layout.
 */
package app.messagethread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments1.Attachment2;
import com.branelor.wolfpoint.R;

/**
 * An image of a message (message_image_attachment_list_item).
 */
public abstract class BaseAttachmentIconBinding extends ViewDataBinding {
    public final ConstraintLayout attachmentLayout;
    public final ImageView attachmentIcon;
    /** The same view as {@link #attachmentLayout}, under the name its adapter uses. */
    public final ConstraintLayout container;
    /** The same view as {@link #attachmentIcon}, under the name its adapter uses. */
    public final ImageView imageView;
    /**
     * getModel reads this field; it stays null unless the implementation of setModel assigns it.
     */
    @Nullable
    protected Attachment2 mModel;

    protected BaseAttachmentIconBinding(DataBindingComponent component, View root, int localFieldCount, ConstraintLayout attachmentLayout, ImageView attachmentIcon) {
        super(component, root, localFieldCount);
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.container = attachmentLayout;
        this.imageView = attachmentIcon;
    }

    public abstract void setModel(@Nullable Attachment2 model);

    @Nullable
    public Attachment2 getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Hands this one id to setModel; any other id returns false. Null is accepted, but a value
        // of another type throws ClassCastException.
        if (variableId == 14) {
            setModel((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a full rebind rather than binding now.
        requestRebind();
    }

    public static BaseAttachmentIconBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root and attachToRoot false, the row gets that root's layout params without being
        // added to it; with true, it is added at once.
        return DataBindingUtil.inflate(inflater, R.layout.message_image_attachment_list_item, root, attachToRoot);
    }
}
