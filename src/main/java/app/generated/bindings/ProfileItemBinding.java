/*
 * Binds a conversation row to a ParticipantItem with two avatars. The main avatar gets the item's
 * picture and first participant. The second avatar repeats those or, for groups larger than two,
 * gets a formatted participant count. The row also shows a title bolded when unread, the
 * comma-joined participant names, a time and an unread badge. Setting the item or view model marks
 * a bit and queues a rebind, and executeBindings rebuilds the row only for the item or first-pass
 * bits. Clicks on the root go through a ClickHandler to onClick, which forwards the current item
 * to the view model.
 */
package app.generated.bindings;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapters;
import kotlin.collections.CollectionsKt;
import app.messages.list.ParticipantInfoMapper;
import app.participants.ParticipantItem;
import app.ui.click.ClickHandler;
import app.util.BindingAdaptersKt;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

import java.util.List;

public class ProfileItemBinding extends BindingBase implements ClickHandler.Listener {
    /**
     * Lets mapBindings find tv_profile and place it in slot 7, which the constructor passes to the
     * base class as a text view.
     */
    public static final SparseIntArray viewIds;
    public final View.OnClickListener callback;
    /**
     * Bit 1 marks the item, 2 the view model and 4 the first pass. executeBindings adds 8 or 16
     * and 32 or 64 locally to record whether the count is shown.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(com.branelor.wolfpoint.R.id.tv_profile, 7);
    }

    @Override // app.ui.click.ClickHandler.Listener
    public final void onClick(int sourceId, View view) {
        ParticipantItem participantItem = this.item;
        ParticipantInfoMapper participantInfoMapper = this.viewModel;
        boolean hasViewModel = false;
        if (participantInfoMapper != null) {
            hasViewModel = true;
        }
        if (hasViewModel) {
            participantInfoMapper.onItemClick(participantItem);
        }
    }

    @Override // app.generated.bindings.BindingBase
    public void setItem(ParticipantItem participantItem) {
        this.item = participantItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    public ProfileItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Collects 8 views: slots 0 to 6 come from binding tags and slot 7 from viewIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIds));
    }

    private ProfileItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5], (TimeAgo) bindings[3], (BadgeView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.ivAvatar.setTag(null);
        this.ivGroupAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvParticipants.setTag(null);
        this.tvTime.setTag(null);
        this.badge.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.callback = new ClickHandler(this, 1);
        synchronized (this) {
            // The first pass sees only bit 4, so it binds the whole row and attaches the click
            // listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // app.generated.bindings.BindingBase
    public void setViewModel(ParticipantInfoMapper participantInfoMapper) {
        this.viewModel = participantInfoMapper;
        synchronized (this) {
            // executeBindings never tests bit 2; the view model is only needed for clicks.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        boolean unread;
        String avatarUrl;
        List<String> list;
        String firstParticipant;
        int participantCount;
        String date;
        String groupAvatarUrl;
        String title;
        int avatarBackground;
        int avatarTextColor;
        boolean showCount;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ParticipantItem participantItem = this.item;
        // Mask 5 means the item changed or this is the first pass.
        long itemDirty = 5 & dirtyFlags;
        if (itemDirty != 0) {
            if (participantItem != null) {
                date = participantItem.date;
                list = participantItem.participants;
                avatarUrl = participantItem.avatarUrl;
                unread = participantItem.unread;
                participantCount = participantItem.participantCount;
                // An empty participant list gives "" as the avatar label, while a null item leaves
                // it null.
                String first = CollectionsKt.firstOrNull(list);
                if (first != null) {
                    firstParticipant = first;
                } else {
                    firstParticipant = "";
                }
                title = participantItem.title;
                avatarBackground = com.branelor.wolfpoint.R.color.tan10;
                avatarTextColor = com.branelor.wolfpoint.R.color.purpleEggplant;
            } else {
                // A null item clears every view and gives a count of 0, so no count is shown.
                avatarUrl = null;
                list = null;
                firstParticipant = null;
                date = null;
                unread = false;
                participantCount = 0;
                title = null;
                avatarBackground = 0;
                avatarTextColor = 0;
            }
            // Groups of more than two show the participant count on the second avatar
            showCount = participantCount > 2;
            if (itemDirty != 0) {
                // Records the branch: 16 and 64 when the count is shown, 8 and 32 otherwise. Only
                // 64 is tested below, to decide whether the count text is formatted.
                dirtyFlags = showCount ? dirtyFlags | 16 | 64 : dirtyFlags | 8 | 32;
            }
        } else {
            unread = false;
            avatarUrl = null;
            firstParticipant = null;
            list = null;
            date = null;
            title = null;
            participantCount = 0;
            avatarBackground = 0;
            avatarTextColor = 0;
            showCount = false;
        }
        long viewsDirty = 5 & dirtyFlags;
        // With the count shown, the second avatar gets a null URL, so its only content is the
        // count label.
        groupAvatarUrl = (viewsDirty != 0 && !showCount) ? avatarUrl : null;
        // Fills the total_participants string with the count in the default locale. Example: a
        // count of 5 sets bit 64 and formats the string with 5. A count of 2 skips formatting, and
        // the second avatar repeats the first participant.
        String format = (64 & dirtyFlags) != 0
                ? String.format(this.ivGroupAvatar.getResources().getString(com.branelor.wolfpoint.R.string.total_participants), Integer.valueOf(participantCount))
                : null;
        String groupAvatarLabel = viewsDirty != 0 ? (showCount ? format : firstParticipant) : null;
        if (viewsDirty != 0) {
            BindingAdaptersKt.loadAvatar(this.ivAvatar, avatarUrl, firstParticipant, Boolean.TRUE, avatarBackground, avatarTextColor);
            BindingAdaptersKt.loadAvatar(this.ivGroupAvatar, groupAvatarUrl, groupAvatarLabel, Boolean.TRUE, avatarBackground, avatarTextColor);
            BindingAdaptersKt.setTextBold(this.tvTitle, unread);
            TextBindingAdapters.setText(this.tvTitle, title);
            TextView textView = this.tvParticipants;
            // Joins names with "," and no prefix, suffix or limit, so ["x", "y"] becomes "x,y"; a
            // null list clears the text.
            textView.setText(list == null ? null : CollectionsKt.joinToString(list, ",", "", "", -1, "...", null));
            TextBindingAdapters.setText(this.tvTime, date);
            BindingAdaptersKt.setVisible(this.badge, unread);
        }
        // The click listener is attached only on the first pass.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.callback);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
}
