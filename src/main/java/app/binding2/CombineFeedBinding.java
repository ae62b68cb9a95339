/*
 * Binds a news feed view model to a toolbar subtitle and a swipe-to-refresh view through androidx
 * data binding. Setters and LiveData change callbacks only set bits in dirtyFlags under the
 * instance lock and request a rebind. executeBindings later takes and clears those bits in one
 * step and updates only the views they cover. Bit 1 marks a header LiveData change, bit 2 a new
 * view model, and bit 4 the first full bind. Pull-to-refresh goes through callback into
 * _internalCallbackInvoke, which asks the current view model to refresh.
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

import news.NewsFeedViewModel;
import app.util.BindingAdaptersKt;
import callback.OnClickListener;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import athletics.AthleticsHeader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CombineFeedBinding extends CombineFeedBindingBase implements OnClickListener.Listener {

    /**
     * Maps view ids that carry no binding expressions to fixed slots in the array that mapBindings
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor with source id 1, so the same instance is handed to
     * setOnRefresh on each full bind.
     */
    public final Function0 callback;
    public long dirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_live_feed_no_posts, 4);
        sViewsWithIds.put(R.id.rv_combine_feed_list, 5);
    }

    public CombineFeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base constructor
    private CombineFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the header LiveData, registered as
        // slot 0 in executeBindings.
        super(bindingComponent, root, 1, (Toolbar) bindings[1], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[2], (AppBarLayout) bindings[3], (MaterialTextView) bindings[4]);
        this.dirtyFlags = -1;
        this.toolbar.setTag((Object) null);
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.refreshView.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.callback = new OnClickListener(this, 1);
        synchronized (this) {
            // Only the initial bit 4 stays set, so the first executeBindings reads the header and
            // attaches the refresh listener.
            this.dirtyFlags = 4;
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
        // localFieldId 0 is the header LiveData's registration slot, and fieldId 0 means its value
        // changed. That change dirties bit 1 and asks for a rebind by returning true.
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
        return false;
    }

    @Override
    public void setViewModel(NewsFeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        NewsFeedViewModel liveFeedViewModel = this.viewModel;
        // With no view model set yet, a pull-to-refresh does nothing.
        if ((liveFeedViewModel != null ? 1 : 0) != 0) {
            liveFeedViewModel.refreshHandler.refreshListener.call();
        }
        return null;
    }

    @Override
    public void executeBindings() {
        long flags;
        String headerText;
        // Flags are read and cleared together under the lock, so a change arriving during the bind
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewsFeedViewModel viewModel = this.viewModel;
        // 7 covers bits 1, 2 and 4. Example: setting a view model after construction gives flags
        // 6, so both the subtitle and the refresh listener are bound. A later header emission
        // gives flags 1, which updates only the subtitle.
        long headerFlags = 7 & flags;
        if (headerFlags != 0) {
            LiveData<AthleticsHeader> vmHeader = viewModel != null ? viewModel.vmHeader : null;
            // Re-registering slot 0 moves the observer onto the current view model's LiveData,
            // dropping the old one when the view model changed.
            updateLiveDataRegistration(0, vmHeader);
            AthleticsHeader header = vmHeader != null ? vmHeader.getValue() : null;
            if (header != null) {
                headerText = header.name;
            } else {
                headerText = null;
            }
        } else {
            headerText = null;
        }
        if (headerFlags != 0) {
            this.toolbar.setSubtitle(headerText);
        }
        if ((4 & flags) != 0) {
            SwipeRefreshLayout refreshView = this.refreshView;
            BindingAdaptersKt.setOnRefresh(refreshView, this.callback);
        }
    }
}
