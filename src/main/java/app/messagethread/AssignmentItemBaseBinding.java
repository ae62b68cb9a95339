/*
 * Holds the views of a received message row and its two binding variables, the assignment item and
 * the thread view model. Four extra fields reuse the same view objects under other names, and
 * setMessage and getMessage mirror the assignment variable. The concrete subclass implements the
 * setters; the getters only read back the protected fields.
 */
package app.messagethread;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.recipients.AssignmentItemUI;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;

/**
 * A received message (received_message_list_item): avatar, bubble, time, files and the link to an assignment.
 */
public abstract class AssignmentItemBaseBinding extends ViewDataBinding {
    public final AppCompatTextView assignmentLink;
    public final AppCompatTextView attachmentsLabel;
    public final AppCompatTextView messageText;
    public final CardView messageCard;
    public final ImageView avatarImage;
    public final RecyclerView attachmentsList;
    public final TimeAgo timeView;
    /** The same view as {@link #messageCard}, under the name its adapter uses. */
    public final CardView bubble;
    /** The same view as {@link #timeView}, under the name its adapter uses. */
    public final TimeAgo timestamp;
    /** The same view as {@link #avatarImage}, under the name its adapter uses. */
    public final ImageView avatar;
    /** The same view as {@link #attachmentsList}, under the name its adapter uses. */
    public final RecyclerView attachments;
    /**
     * Read back by both getAssignment and getMessage; it stays null unless an implementation
     * stores a value.
     */
    @Nullable
    protected AssignmentItemUI assignment;
    @Nullable
    protected MessageThreadViewModel viewModel;

    /**
     * Each alias is assigned the very object of its counterpart, so either name reaches one view,
     * and the two can never diverge.
     */
    protected AssignmentItemBaseBinding(DataBindingComponent component, View root, int localFieldCount, AppCompatTextView assignmentLink, AppCompatTextView attachmentsLabel, AppCompatTextView messageText, CardView messageCard, ImageView avatarImage, RecyclerView attachmentsList, TimeAgo timeView) {
        super(component, root, localFieldCount);
        this.assignmentLink = assignmentLink;
        this.attachmentsLabel = attachmentsLabel;
        this.messageText = messageText;
        this.messageCard = messageCard;
        this.avatarImage = avatarImage;
        this.attachmentsList = attachmentsList;
        this.timeView = timeView;
        this.bubble = messageCard;
        this.timestamp = timeView;
        this.avatar = avatarImage;
        this.attachments = attachmentsList;
    }

    public abstract void setAssignment(@Nullable AssignmentItemUI assignment);

    @Nullable
    public AssignmentItemUI getAssignment() {
        return assignment;
    }

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return viewModel;
    }

    /** The same variable as {@code assignment}, under the name its adapter uses. */
    public void setMessage(@Nullable AssignmentItemUI value) {
        // Delegates to setAssignment, so both names share one implementation and one stored value.
        setAssignment(value);
    }

    @Nullable
    public AssignmentItemUI getMessage() {
        return assignment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes the variable ids this layout knows to their typed setters and returns true. Any
        // other id returns false, telling the caller the variable isn't here. A value of the wrong
        // type throws ClassCastException; null passes the cast.
        if (variableId == 14) {
            setAssignment((AssignmentItemUI) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((MessageThreadViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind of every expression through ViewDataBinding.requestRebind instead of
        // binding at once.
        requestRebind();
    }
}
