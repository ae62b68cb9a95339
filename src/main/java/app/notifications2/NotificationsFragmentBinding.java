/*
 * Binds the notifications screen: the toolbar subtitle comes from the view model's header
 * LiveData, the title from its details LiveData, and a swipe-to-refresh triggers the view model's
 * refresh. setViewModel stores the model, sets bit 0x4 and requests a rebind. executeBindings
 * takes and clears the flags, registers observers on the two LiveData in local slots 0 and 1,
 * reads their current values and updates the toolbar. When one emits, onFieldChange uses the slot
 * to set 0x1 or 0x2, so the next pass updates only that part of the toolbar. The refresh listener,
 * callback1, is attached only on the initial bind.
 */
package app.notifications2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.notifications.NotificationsViewModel;
import app.util.BindingAdaptersKt;
import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import callback.NotificationClickHandler;
import com.branelor.wolfpoint.R;
import com.google.android.material.textview.MaterialTextView;

public class NotificationsFragmentBinding extends NotificationsFragmentBindingBase implements NotificationClickHandler.ItemClickListener {

    /**
     * Created once in the constructor with this binding as its listener and source id 1;
     * _internalCallbackInvoke is the listener method that runs the refresh.
     */
    public final kotlin.jvm.functions.Function0 callback1;
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        // Slots 1 and 2 (the toolbar and the SwipeRefreshLayout) are missing because mapBindings
        // fills them from binding tags; the by-id views take slots 3 to 5, giving six slots.
        viewIndexById.put(R.id.cl_notifications_container, 3);

        viewIndexById.put(R.id.tv_empty_results, 4);

        viewIndexById.put(R.id.rv_notifications, 5);

    }

    // Bits: 0x1 header value, 0x2 details value, 0x4 view model, 0x8 initial bind
    public long dirtyFlags = -1L;

    public NotificationsFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexById));
    }

    private NotificationsFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the header and details LiveData
        // registered at slots 0 and 1.
        super(bindingComponent, root,
                2,
                (ConstraintLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[2]
                , (MaterialTextView) bindings[4]
        );

        ((CoordinatorLayout) bindings[0]).setTag(null);

        // The binding tags of the two bound views are cleared after mapping.
        mboundView1.setTag(null);

        mboundView2.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The callback is created before the rebind request so that the initial bind can attach
        // it.
        callback1 = new NotificationClickHandler(this, 1);
        synchronized (this) {
            // Only the initial-bind bit is set, and both masks 0xd and 0xe include 0x8, so the
            // first pass fills both toolbar texts.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        LiveData<AthleticsHeader> viewModelHeader = null;
        long dirtyFlags = 0;
        java.lang.String viewModelHeaderSubtitle = null;
        java.lang.String viewModelDetailsTitle = null;
        AthleticsHeader viewModelHeaderGetValue = null;
        AthleticsDetails viewModelDetailsGetValue = null;
        LiveData<AthleticsDetails> viewModelDetails = null;

        synchronized (this) {
            // Copying and clearing under the lock means a LiveData change that arrives during this
            // pass sets its bit again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationsViewModel viewModel = mViewModel;
        // 0xd is header (0x1), view model (0x4) and initial bind (0x8); if only details emits, the
        // flags are 0x2 and 0x2 & 0xd is 0, so the header work is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelHeader = viewModel.header;
            }
            // Points slot 0's observer at the current header LiveData and drops any earlier one;
            // with no view model, null is passed and nothing is observed.
            updateLiveDataRegistration(0, viewModelHeader);
            if (viewModelHeader != null) {
                viewModelHeaderGetValue = viewModelHeader.getValue();
            }
            // A missing view model, LiveData or value leaves the subtitle null, which clears it on
            // the toolbar.
            if (viewModelHeaderGetValue != null) {
                viewModelHeaderSubtitle = viewModelHeaderGetValue.name;
            }
        }
        // 0xe is details (0x2), view model (0x4) and initial bind (0x8); a header-only change
        // (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelDetails = viewModel.details;
            }
            updateLiveDataRegistration(1, viewModelDetails);
            if (viewModelDetails != null) {
                viewModelDetailsGetValue = viewModelDetails.getValue();
            }
            if (viewModelDetailsGetValue != null) {
                viewModelDetailsTitle = viewModelDetailsGetValue.title;
            }
        }
        // The toolbar is written only after both values are read, and each text only when its own
        // mask matched.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setSubtitle(viewModelHeaderSubtitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView1.setTitle(viewModelDetailsTitle);
        }
        // The refresh listener depends on no data, so it is set just once, on the initial bind.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdaptersKt.setOnRefreshListener(this.mboundView2, callback1);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those used with updateLiveDataRegistration; any other slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelDetails((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeader(LiveData viewModelHeader, int fieldId) {
        // Only fieldId 0 marks the header dirty; returning true tells the base that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetails(LiveData viewModelDetails, int fieldId) {
        // Works the same way as the header handler, but sets the details bit so that only the
        // toolbar title is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NotificationsViewModel ViewModel) {
        // Bit 0x4 is in both masks, so a new view model reloads the subtitle and the title and
        // re-registers both observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /** The swipe to refresh reloads the notifications. */
    @Override
    public kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // The view model is read when the swipe happens, so a model set after the listener was
        // attached is still used; with none set, the swipe does nothing, and sourceId is ignored.
        NotificationsViewModel notificationsViewModel = this.mViewModel;
        if (notificationsViewModel != null) {
            notificationsViewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
