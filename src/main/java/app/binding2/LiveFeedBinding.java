/*
 * Binds a live feed view model to a toolbar title and subtitle, a swipe-to-refresh view, and a
 * view enabled only when the feed has posts. Setters and LiveData callbacks only set dirty bits
 * under the instance lock, and executeBindings takes and clears them at once. Three LiveData are
 * observed: the header in slot 0 (bit 1), the paged post list in slot 1 (bit 2) and the details in
 * slot 2 (bit 4). Bit 8 marks a new view model and bit 16 the first full bind, and each view is
 * updated only when a bit that feeds it is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import livefeed.LiveFeedViewModel;
import app.util.BindingAdaptersKt;
import callback.OnClickListener;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import forms.ui.EnabledBindingAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.paging.PagedList;
import posts.Post;

public class LiveFeedBinding extends LiveFeedBindingBase implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Created once with source id 1; a pull-to-refresh ends in _internalCallbackInvoke, which
     * reads the view model at that moment.
     */
    public final Function0 callback;
    public long dirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rv_live_feed_list, 5);
    }

    public LiveFeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base constructor
    private LiveFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three LiveData slots used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3, (Toolbar) bindings[1], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[2], (AppBarLayout) bindings[4], (MaterialTextView) bindings[3]);
        this.dirtyFlags = -1;
        this.toolbar.setTag((Object) null);
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.refreshView.setTag((Object) null);
        this.mboundView2.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.callback = new OnClickListener(this, 1);
        synchronized (this) {
            // Only bit 16 remains, and every mask in executeBindings includes it, so the first
            // pass binds all views and attaches the refresh listener.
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Each localFieldId is a LiveData registration slot with its own dirty bit: 0 to 1, 1 to
        // 2, 2 to 4. A fieldId of 0 means the value changed, and any other id is ignored by
        // returning false.
        if (localFieldId == 0) {
            LiveData vmHeader = (LiveData) variable;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        if (localFieldId == 1) {
            LiveData vmItems = (LiveData) variable;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        if (localFieldId == 2) {
            LiveData vmDetails = (LiveData) variable;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void setViewModel(LiveFeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        LiveFeedViewModel liveFeedViewModel = this.viewModel;
        if ((liveFeedViewModel != null ? 1 : 0) != 0) {
            liveFeedViewModel.refreshHandler.refreshListener.call();
        }
        return null;
    }

    @Override
    public void executeBindings() {
        long flags;
        String headerText;
        String detailsText;
        // Stays false when the items branch is skipped, but it is only applied under that same
        // mask, so a default false never reaches the view.
        boolean hasItems = false;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveFeedViewModel viewModel = this.viewModel;
        // 31 is every bit; with none set, nothing is read or bound.
        if ((flags & 31) != 0) {
            // 25 is 16 | 8 | 1, so the header is re-read on the first bind, a new view model or a
            // header emission.
            if ((flags & 25) != 0) {
                LiveData<AthleticsHeader> vmHeader = viewModel != null ? viewModel.vmHeader : null;
                updateLiveDataRegistration(0, vmHeader);
                AthleticsHeader header = vmHeader != null ? vmHeader.getValue() : null;
                headerText = header != null ? header.name : null;
            } else {
                headerText = null;
            }
            // 26 is 16 | 8 | 2. Example: a new paged list of 3 posts sets bit 2 alone, so only
            // this branch runs and hasItems becomes true. A null or empty list leaves it false.
            if ((flags & 26) != 0) {
                LiveData<PagedList<Post>> vmItems = viewModel != null ? viewModel.vmItems : null;
                updateLiveDataRegistration(1, vmItems);
                PagedList<Post> items = vmItems != null ? vmItems.getValue() : null;
                if ((items != null ? items.size() : 0) > 0) {
                    hasItems = true;
                }
            }
            // 28 is 16 | 8 | 4, for the details title shown as the toolbar title.
            if ((flags & 28) != 0) {
                LiveData<AthleticsDetails> vmDetails = viewModel != null ? viewModel.vmDetails : null;
                updateLiveDataRegistration(2, vmDetails);
                AthleticsDetails details = vmDetails != null ? vmDetails.getValue() : null;
                detailsText = details != null ? details.title : null;
            } else {
                detailsText = null;
            }
        } else {
            headerText = null;
            detailsText = null;
        }
        if ((flags & 25) != 0) {
            this.toolbar.setSubtitle(headerText);
        }
        if ((flags & 28) != 0) {
            this.toolbar.setTitle(detailsText);
        }
        // The refresh listener is attached only when bit 16 is set, as on the first bind, not on a
        // view model change.
        if ((flags & 16) != 0) {
            SwipeRefreshLayout refreshView = this.refreshView;
            BindingAdaptersKt.setOnRefresh(refreshView, this.callback);
        }
        if ((flags & 26) != 0) {
            // Enabled exactly when the current list holds at least one post.
            EnabledBindingAdapter.setEnabled(this.mboundView2, hasItems);
        }
    }
}
