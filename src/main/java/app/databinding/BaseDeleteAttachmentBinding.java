/*
 * Exposes the views of submission_attachment_list_item and keeps three bound variables: the
 * Attachment2 shown, its Integer position and the SubmitAssignmentViewModel. Subclasses implement
 * the setters, and setVariable maps ids 2, 19 and 34 to them. The getters return the stored
 * fields, which stay null until assigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.assignment.SubmitAssignmentViewModel;
import app.attachments1.Attachment2;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/**
 * An attachment about to be turned in (submission_attachment_list_item).
 */
public abstract class BaseDeleteAttachmentBinding extends ViewDataBinding {
    public final MaterialButton bDeleteAttachment;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    @Nullable
    protected Attachment2 item;
    /**
     * It is boxed so it can be null before a row is bound; unboxing it while it is null would
     * throw NullPointerException.
     */
    @Nullable
    protected Integer position;
    @Nullable
    protected SubmitAssignmentViewModel viewModel;

    protected BaseDeleteAttachmentBinding(DataBindingComponent component, View root, int localFieldCount, MaterialButton bDeleteAttachment, ImageView attachmentIcon, TextView attachmentName) {
        super(component, root, localFieldCount);
        this.bDeleteAttachment = bDeleteAttachment;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;

    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getItem() {
        return item;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id is tested in turn and the first match wins. Ids 2, 19 and 34 reach the item,
        // position and view-model setters, and anything else returns false. A value of another
        // type throws ClassCastException at the cast, while null reaches the setter.
        if (variableId == 2) {
            setItem((Attachment2) variable);
            return true;
        }
        if (variableId == 19) {
            setPosition((Integer) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((SubmitAssignmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static BaseDeleteAttachmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the root must be non-null, because LayoutInflater adds the view
        // to it. With false and a root, the root is only used to build the view's layout params,
        // which a list row usually needs.
        return DataBindingUtil.inflate(inflater, R.layout.submission_attachment_list_item, root, attachToRoot);
    }

    public static BaseDeleteAttachmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.submission_attachment_list_item, null, false);
    }

}
