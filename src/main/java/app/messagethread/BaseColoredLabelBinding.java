/*
 * Holds the avatar and name views of a thread member row and its one variable, a recipient, which
 * can be reached as model or as recipient.
 */
package app.messagethread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.recipients.RecipientUI;

/**
 * A member of a thread (members_list_item): avatar and name.
 */
public abstract class BaseColoredLabelBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView nameText;
    /**
     * Shared by getModel and getRecipient; it stays null unless a value is stored.
     */
    @Nullable
    protected RecipientUI mModel;

    protected BaseColoredLabelBinding(DataBindingComponent component, View root, int localFieldCount, ImageView avatarImage, TextView nameText) {
        super(component, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setModel(@Nullable RecipientUI model);

    @Nullable
    public RecipientUI getModel() {
        return mModel;
    }

    /** The same variable as {@code model}, under the name its adapter uses. */
    public void setRecipient(@Nullable RecipientUI value) {
        // Delegates to setModel, so both names stay in step.
        setModel(value);
    }

    @Nullable
    public RecipientUI getRecipient() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This id alone goes to setModel, and other ids return false. A value that is not a
        // RecipientUI throws ClassCastException.
        if (variableId == 14) {
            setModel((RecipientUI) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind rather than binding now.
        requestRebind();
    }
}
