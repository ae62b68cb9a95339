/*
 * Holds the views of one recipient row and takes two variables, the recipient and the thread view
 * model. The base keeps both in protected fields that it never writes itself; its getters only
 * read them, so they stay null until a subclass's setter stores a value. setModel and getModel are
 * a second name for the recipient, and inflate builds the row from recipient_list_item.
 */
package app.messagethread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.recipients.RecipientUI;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.wolfpoint.R;

/**
 * A person found by the recipient search (recipient_list_item): avatar or the chosen mark, name and role.
 */
public abstract class RecipientItemBaseBinding extends ViewDataBinding {
    public final Barrier barrier;
    public final ImageView avatarImage;
    public final ImageView selectedIcon;
    public final TextView nameText;
    @Nullable
    protected RecipientUI recipient;
    @Nullable
    protected MessageThreadViewModel viewModel;

    protected RecipientItemBaseBinding(DataBindingComponent component, View root, int localFieldCount, Barrier barrier, ImageView avatarImage, ImageView selectedIcon, TextView nameText) {
        super(component, root, localFieldCount);
        this.barrier = barrier;
        this.avatarImage = avatarImage;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
    }

    public abstract void setRecipient(@Nullable RecipientUI recipient);

    @Nullable
    public RecipientUI getRecipient() {
        return recipient;
    }

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return viewModel;
    }

    /** The same variable as {@code recipient}, under the name its adapter uses. */
    public void setModel(@Nullable RecipientUI value) {
        // setModel goes through setRecipient, so it behaves as setting the recipient, while
        // getModel reads the same field.
        setRecipient(value);
    }

    @Nullable
    public RecipientUI getModel() {
        return recipient;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 14 takes the recipient and 34 the view model; anything else returns false. A value of
        // the wrong type throws on the cast, while null is passed on.
        if (variableId == 14) {
            setRecipient((RecipientUI) variable);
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
        requestRebind();
    }

    public static RecipientItemBaseBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the row only gets layout params from root and is not added to
        // it.
        return DataBindingUtil.inflate(inflater, R.layout.recipient_list_item, root, attachToRoot);
    }
}
