/*
 * Exposes the live feed layout's views and a LiveFeedViewModel variable to a concrete binding
 * subclass. The constructor stores the list and the refresh view under two names each. setVariable
 * forwards id 34 to the abstract setViewModel and declines every other id, while invalidateAll
 * just schedules a rebind.
 */
package app.binding2;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import livefeed.LiveFeedViewModel;

/** The live feed screen (live_feed_fragment): toolbar, posts, refresh, empty text. */
public abstract class LiveFeedBindingBase extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView rvLiveFeed;
    /**
     * Same object as rvLiveFeed, assigned from one parameter.
     */
    public final RecyclerView feedList;
    public final SwipeRefreshLayout refreshView;
    /**
     * Same SwipeRefreshLayout as refreshView under a second name.
     */
    public final SwipeRefreshLayout mboundView2;
    public final AppBarLayout appBarLayout;
    public final MaterialTextView tvEmpty;

    /**
     * getViewModel returns this field; it is null until assigned.
     */
    protected LiveFeedViewModel viewModel;

    protected LiveFeedBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, Toolbar toolbar, RecyclerView rvLiveFeed, SwipeRefreshLayout refreshView, AppBarLayout appBarLayout, MaterialTextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.rvLiveFeed = rvLiveFeed;
        this.feedList = rvLiveFeed;
        this.refreshView = refreshView;
        this.mboundView2 = refreshView;
        this.appBarLayout = appBarLayout;
        this.tvEmpty = tvEmpty;
    }

    public LiveFeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(LiveFeedViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type throws ClassCastException on the cast, while null reaches
        // setViewModel.
        if (variableId == 34) {
            setViewModel((LiveFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
