/*
 * Binds one recipient row in the recipient search list and handles taps that add the recipient to
 * the thread. executeBindings writes the RecipientUI's avatar, name and label, and observes its
 * selected ObservableBoolean so that a selection change alone swaps the avatar for the selected
 * icon. onClick copies the view model's selectedRecipients, appends this recipient if absent,
 * publishes the list and launches a CreateThreadTask with the selected ids in the view model's
 * scope. Setters and the observed field set bits in mDirtyFlags, which executeBindings reads and
 * clears under the object lock.
 */
package app.messagethread;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import kotlin.collections.CollectionsKt;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.wolfpoint.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;
import messagethread.CreateThreadTask;
import app.recipients.RecipientUI;
import textbinding.TextBindings;

import java.util.ArrayList;

public class RecipientItemBinding extends RecipientItemBaseBinding implements ClickHandler.Listener {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the barrier has an id without a binding expression. It takes slot 5, after the root
        // in slot 0 and the four tagged views in slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 5);
    }
    // views
    public final ConstraintLayout mboundView0;
    /**
     * This is the TextView in slot 4, which shows the recipient's label string resource.
     */
    public final TextView mboundView4;
    public final View.OnClickListener mClickListener;
    // DIRTY FLAGS
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipient.selected
        flag 1 (0x2L): recipient
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
    public RecipientItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RecipientItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, which is used for recipient.selected.
        super(bindingComponent, root, 1
            , (Barrier) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.selectedIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mClickListener = new ClickHandler(this, 1);
        synchronized (this) {
            // Only the initial bit (8) is set, so the first pass matches both 0xb and 0xa. Every
            // view is filled and the row click listener installed.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the registration made for recipient.selected in executeBindings.
            case 0 :
                return onRecipientSelectedChange((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onRecipientSelectedChange(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            // Setting 0x1 and returning true asks for a rebind that only touches the avatar and
            // selected-icon visibility.
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setRecipient(RecipientUI Recipient) {
        this.recipient = Recipient;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        RecipientUI recipient = this.recipient;
        MessageThreadViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            MutableStateFlow viewModelSelected = viewModel.selectedRecipients;
            // A fresh list is built rather than the current value changed in place, so setting it
            // below replaces the flow's value. If the recipient was already present, the new list
            // equals the old one and the state flow emits nothing.
            ArrayList list = new ArrayList<>();
            list.addAll(viewModel.selectedRecipients.getValue());
            // contains relies on the recipients' equals. An absent recipient is marked selected,
            // which through the ObservableBoolean also redraws this row, and the view model is
            // told a recipient was added.
            if (!list.contains(recipient)) {
                recipient.selected.set(true);
                list.add(recipient);
                viewModel.onRecipientAdded();
            }
            viewModelSelected.setValue(list);
            Iterable selectedValue = viewModel.selectedRecipients.getValue();
            // The ids are read back from the flow after the update, in list order.
            // collectionSizeOrDefault sizes the list from the collection, or uses 10 when it is
            // not a Collection.
            ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedValue, 10));
            for (RecipientUI item : (Iterable<RecipientUI>) selectedValue) {
                ids.add(item.id);
            }
            // A CreateThreadTask is launched on every click, whether or not the recipient was
            // newly added, and it always gets the full current id list.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateThreadTask(viewModel, ids, null));
        }
    }
    @Override
    public void setViewModel(MessageThreadViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is not tested in executeBindings. The view model is read only when a row is
            // clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipientUI recipient = this.recipient;
        // selectionMask covers recipient.selected (0x1), the recipient (0x2) and the initial bind
        // (0x8). The 0xa test below covers only the recipient and initial bits.
        long selectionMask = dirtyFlags & 0xbL;
        ObservableBoolean recipientSelected = null;
        String recipientName = null;
        boolean showAvatar = false;
        int foregroundColor;
        int recipientLabel;
        int backgroundColor;
        String recipientAvatar;
        boolean isSelected;
        if (selectionMask != 0) {
            // Avatar, name, label and colours are read only when the recipient itself changed. A
            // pure selection change leaves them untouched, because their view writes use the same
            // 0xa test.
            if ((dirtyFlags & 0xaL) != 0 && recipient != null) {
                foregroundColor = R.color.purpleEggplant;
                recipientLabel = recipient.labelRes;
                recipientAvatar = recipient.avatarUrl;
                recipientName = recipient.name;
                backgroundColor = R.color.tan10;
            } else {
                recipientAvatar = null;
                recipientName = null;
                foregroundColor = 0;
                recipientLabel = 0;
                backgroundColor = 0;
            }
            if (recipient != null) {
                recipientSelected = recipient.selected;
            }
            // Registering on every selection pass moves the observer to the current recipient's
            // selected field, or drops it when there is none.
            updateRegistration(0, recipientSelected);
            if (recipientSelected != null) {
                showAvatar = recipientSelected.get();
            }
            // Example: selected true gives isSelected true and showAvatar false, so the selected
            // icon replaces the avatar. A missing recipient or field reads as unselected, which
            // shows the avatar.
            isSelected = showAvatar;
            showAvatar ^= true;
        } else {
            recipientAvatar = null;
            isSelected = false;
            foregroundColor = 0;
            recipientLabel = 0;
            backgroundColor = 0;
        }
        if (selectionMask != 0) {
            BindingAdaptersKt.setVisible(this.avatarImage, showAvatar);
            BindingAdaptersKt.setVisible(this.selectedIcon, isSelected);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdaptersKt.loadAvatar(this.avatarImage, recipientAvatar, recipientName, null, backgroundColor, foregroundColor);
            // The int overload of setText treats recipientLabel as a string resource id.
            this.mboundView4.setText(recipientLabel);
            TextBindings.setText(this.nameText, recipientName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The whole-row listener is attached only on the initial bind.
            this.mboundView0.setOnClickListener(mClickListener);
        }
    }
}
