/*
 * Holds the views of one sent message and takes two variables, the message item and the thread
 * view model, through setVariable. Three view fields have a second name for the same object
 * (bubble, timestamp, attachments), so callers using either name reach the same view. What the
 * abstract setters do with the values is left to subclasses.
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
 * A message of the signed-in user (sent_message_list_item): bubble, time, files, and "sending" or "tap to send again".
 */
public abstract class MessageItemBindingBase extends ViewDataBinding {
    public final AppCompatTextView messageText;
    public final CardView resend;
    public final ImageView warning;
    public final RecyclerView attachedActions;
    public final TimeAgo timeAgo;
    public final AppCompatTextView subheader;
    /** The same view as {@link #resend}, under the name its adapter uses. */
    public final CardView bubble;
    /** The same view as {@link #timeAgo}, under the name its adapter uses. */
    public final TimeAgo timestamp;
    /** The same view as {@link #attachedActions}, under the name its adapter uses. */
    public final RecyclerView attachments;

    protected MessageItemBindingBase(DataBindingComponent component, View root, int localFieldCount, AppCompatTextView messageText, CardView resend, ImageView warning, RecyclerView attachedActions, TimeAgo timeAgo, AppCompatTextView subheader) {
        super(component, root, localFieldCount);
        this.messageText = messageText;
        this.resend = resend;
        this.warning = warning;
        this.attachedActions = attachedActions;
        this.timeAgo = timeAgo;
        this.subheader = subheader;
        this.bubble = resend;
        this.timestamp = timeAgo;
        this.attachments = attachedActions;
    }

    public abstract void setMessage(@Nullable AssignmentItemUI message);

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids route by number: 14 goes to setMessage and 34 to setViewModel, each
        // answering true, and any other id answers false so the caller knows it was not taken. The
        // cast throws ClassCastException when a value of another type arrives under these ids,
        // while null passes through.
        if (variableId == 14) {
            setMessage((AssignmentItemUI) variable);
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
        // invalidateAll only requests a rebind; it keeps no dirty flags of its own.
        requestRebind();
    }
}
