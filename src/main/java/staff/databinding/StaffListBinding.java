/*
 * Binds the staff directory screen. The toolbar subtitle comes from the view model's header, the
 * title from its details, and an empty-state message from the size of its paged member list;
 * swipe-to-refresh calls back into the view model. The three LiveData values are observed as local
 * fields 0, 1 and 2. When one emits, onFieldChange sets that field's dirty bit (1, 2 or 4), and
 * executeBindings runs again. Bit 8 marks a new view model and bit 16 the first bind. Each view
 * update checks a mask of its own LiveData bit plus 8 and 16, so only the affected views are
 * touched.
 */
package staff.databinding;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import athletics.AthleticsDetails;
import athletics.AthleticsHeader;

import callbacks.RefreshCallback;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.staff.observers.StaffViewModel;

import androidx.paging.PagedList;

public class StaffListBinding extends StaffFragmentBinding implements RefreshCallback.Listener {

    /**
     * Lets mapBindings find the app bar, container and list by id and place them at indexes 4, 5
     * and 6 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;
    /**
     * Refresh listener that calls _internalCallbackInvoke with source id 1; it is installed on the
     * SwipeRefreshLayout during the first bind.
     */
    public final kotlin.jvm.functions.Function0 callback;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.appBarLayout, 4);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.cl_staff_container, 5);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.rv_staff_list, 6);
    }

    public StaffListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private StaffListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the three LiveData ids handled
        // in onFieldChange.
        super(bindingComponent, view, 3, (AppBarLayout) bindings[4],
                (ConstraintLayout) bindings[5],
                (RecyclerView) bindings[6],
                (SwipeRefreshLayout) bindings[2],
                (MaterialToolbar) bindings[1],
                (MaterialTextView) bindings[3]);
        this.dirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.swipeRefresh.setTag(null);
        this.toolbar.setTag(null);
        this.emptyMessage.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.callback = new RefreshCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return this.invalidateFieldProcessor0((LiveData<AthleticsHeader>) object, fieldId);
        }
        if (localFieldId == 1) {
            return this.invalidateFieldProcessor1((LiveData<PagedList<StaffMemberUI>>) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return this.invalidateFieldProcessor2((LiveData<AthleticsDetails>) object, fieldId);
    }

    private boolean invalidateFieldProcessor0(LiveData<AthleticsHeader> object, int i) {
        // Only field id 0 sets the header bit; any other id returns false and schedules nothing.
        // The other two processors follow the same rule for bits 2 and 4.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean invalidateFieldProcessor1(LiveData<PagedList<StaffMemberUI>> object, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean invalidateFieldProcessor2(LiveData<AthleticsDetails> object, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean hasMembers;
        String title;
        String subtitle;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 31) != 0) {
            // Mask 25 is bits 1, 8 and 16: a new header value, a new view model or the first bind.
            // Registering again moves the observer to the current view model's LiveData, so after
            // a view model swap the subtitle follows the new header.
            if ((dirtyFlags & 25) != 0) {
                LiveData<AthleticsHeader> liveData0 = viewModel != null ? viewModel.header : null;
                updateLiveDataRegistration(0, liveData0);
                AthleticsHeader athleticsHeader = liveData0 != null ? liveData0.getValue() : null;
                subtitle = athleticsHeader != null ? athleticsHeader.name : null;
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 26) != 0) {
                LiveData<PagedList<StaffMemberUI>> liveData1 = viewModel != null ? viewModel.staffMembers : null;
                // hasMembers starts true and turns false when the list is null or empty; e.g. an
                // emitted PagedList of size 0 gives false, and the empty message becomes visible.
                hasMembers = true;
                updateLiveDataRegistration(1, liveData1);
                PagedList<StaffMemberUI> members = liveData1 != null ? liveData1.getValue() : null;
                if ((members != null ? members.size() : 0) <= 0) {
                    hasMembers = false;
                }
            } else {
                hasMembers = false;
            }
            // Mask 28 is bits 4, 8 and 16, driving the title from the details LiveData.
            if ((dirtyFlags & 28) != 0) {
                LiveData<AthleticsDetails> liveData2 = viewModel != null ? viewModel.details : null;
                updateLiveDataRegistration(2, liveData2);
                AthleticsDetails athleticsDetails = liveData2 != null ? liveData2.getValue() : null;
                title = athleticsDetails != null ? athleticsDetails.title : null;
            } else {
                title = null;
            }
        } else {
            hasMembers = false;
            title = null;
            subtitle = null;
        }
        // Bit 16 is set only by the constructor, so the refresh listener is attached once.
        if ((dirtyFlags & 16) != 0) {
            BindingAdaptersKt.setOnRefresh(this.swipeRefresh, this.callback);
        }
        if ((dirtyFlags & 25) != 0) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 28) != 0) {
            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 26) != 0) {
            // The empty-state text is shown only while there are no members
            View emptyView = this.emptyMessage;
            // 0 is View.VISIBLE and 8 is View.GONE, so the message takes no space while members
            // exist.
            emptyView.setVisibility(!hasMembers ? 0 : 8);
        }
    }

    /** The swipe to refresh reloads the directory. */
    @Override
    public kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // The refresh is skipped when no view model is bound; returning Unit satisfies the
        // Function0 callback type.
        StaffViewModel staffViewModel = this.viewModel;
        if (staffViewModel != null) {
            staffViewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
