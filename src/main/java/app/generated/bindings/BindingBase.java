/*
 * Declares a conversation row with a group avatar view next to the single avatar, plus the row's
 * item and the list's view model. Both setters are left to the concrete binding, and the getters
 * return the protected fields, which are null until set.
 */
package app.generated.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.messages.list.ParticipantInfoMapper;
import app.participants.ParticipantItem;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

/** The binding of messages_list_group_item: one conversation row. */
public abstract class BindingBase extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final ImageView ivGroupAvatar;
    public final TextView tvTitle;
    public final TextView tvProfile;
    public final TextView tvParticipants;
    public final TimeAgo tvTime;
    public final BadgeView badge;

    protected ParticipantItem item;
    protected ParticipantInfoMapper viewModel;

    protected BindingBase(Object component, View root, int localFieldCount, ImageView ivAvatar, ImageView ivGroupAvatar, TextView tvTitle, TextView tvProfile, TextView tvParticipants, TimeAgo tvTime, BadgeView badge) {
        super(component, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivGroupAvatar = ivGroupAvatar;
        this.tvTitle = tvTitle;
        this.tvProfile = tvProfile;
        this.tvParticipants = tvParticipants;
        this.tvTime = tvTime;
        this.badge = badge;
    }

    public abstract void setItem(ParticipantItem item);

    public ParticipantItem getItem() {
        return item;
    }

    public abstract void setViewModel(ParticipantInfoMapper viewModel);

    public ParticipantInfoMapper getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Picks the setter by the value's runtime type and ignores variableId, so any
        // ParticipantItem becomes the item whatever id it came with. A null matches neither check
        // and returns false, so neither variable can be cleared through this method.
        if (variable instanceof ParticipantItem) {
            setItem((ParticipantItem) variable);
            return true;
        }
        if (variable instanceof ParticipantInfoMapper) {
            setViewModel((ParticipantInfoMapper) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; the views update when it runs.
        requestRebind();
    }
}
