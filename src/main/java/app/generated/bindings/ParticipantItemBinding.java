/*
 * Binds one participant row to a ParticipantItem: avatar, a title and badge that mark unread
 * items, a subtitle string resource, the first participant's name and a time text. Setting the
 * item or view model marks a dirty bit and queues a rebind. executeBindings reads the item fields
 * only when the item bit or the initial full-rebind bit is set. Row clicks go through a
 * ClickHandler to onClick, which hands the current item to the view model; no LiveData is
 * observed.
 */
package app.generated.bindings;

import androidx.databinding.DataBindingComponent;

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

public class ParticipantItemBinding extends ParticipantBindingBase implements ClickHandler.Listener {
    /**
     * Created once with source id 1 and attached to the root layout on the first binding pass.
     */
    public final View.OnClickListener callback;
    /**
     * Bit 1 marks the item, 2 the view model and 4 the initial full rebind.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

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

    @Override // app.generated.bindings.ParticipantBindingBase
    public void setItem(ParticipantItem participantItem) {
        this.item = participantItem;
        synchronized (this) {
            // Bit 1 makes the next executeBindings rewrite every row view from the new item.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    public ParticipantItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Collects 7 views, all found by binding tags, so no viewIds table is passed.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    private ParticipantItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 0 reserves no observable slots.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (TimeAgo) bindings[2], (BadgeView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.ivAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvParticipant.setTag(null);
        this.tvTime.setTag(null);
        this.badge.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.callback = new ClickHandler(this, 1);
        synchronized (this) {
            // Leaves only bit 4, so the first pass binds the item views and the click listener.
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

    @Override // app.generated.bindings.ParticipantBindingBase
    public void setViewModel(ParticipantInfoMapper participantInfoMapper) {
        this.viewModel = participantInfoMapper;
        synchronized (this) {
            // executeBindings never tests bit 2; the view model is only used when a click arrives.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String date;
        String avatarUrl;
        String title;
        boolean unread;
        int subtitleRes;
        int iconTextColor;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ParticipantItem participantItem = this.item;
        // Mask 5 means the item changed or this is the first pass.
        long itemFlags = 5 & dirtyFlags;
        String participantName = null;
        int iconBackground = 0;
        if (itemFlags != 0 && participantItem != null) {
            subtitleRes = participantItem.subtitleRes;
            date = participantItem.date;
            avatarUrl = participantItem.avatarUrl;
            // The first participant becomes both the avatar label and the participant text; an
            // empty list gives "".
            String first = CollectionsKt.firstOrNull(participantItem.participants);
            participantName = first == null ? "" : first;
            unread = participantItem.unread;
            title = participantItem.title;
            iconTextColor = com.branelor.wolfpoint.R.color.purpleEggplant;
            iconBackground = com.branelor.wolfpoint.R.color.tan10;
        } else {
            // With no item every view is reset: null texts, hidden badge, non-bold title, and an
            // avatar with null URL and label and zero colors.
            title = null;
            date = null;
            avatarUrl = null;
            iconTextColor = 0;
            subtitleRes = 0;
            unread = false;
        }
        if (itemFlags != 0) {
            BindingAdaptersKt.loadAvatar(this.ivAvatar, avatarUrl, participantName, null, iconBackground, iconTextColor);
            BindingAdaptersKt.setTextBold(this.tvTitle, unread);
            TextBindingAdapters.setText(this.tvTitle, title);
            this.tvSubtitle.setText(subtitleRes);
            TextBindingAdapters.setText(this.tvParticipant, participantName);
            TextBindingAdapters.setText(this.tvTime, date);
            BindingAdaptersKt.setVisible(this.badge, unread);
        }
        // The listener is set only on the pass carrying bit 4; later passes keep it.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.callback);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed here, so no field change can request a rebind.
        return false;
    }
}
