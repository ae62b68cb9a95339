/*
 * Holds the combined feed screen's views and one NewsFeedViewModel variable. The views come from
 * the subclass constructor. The subclass's setViewModel stores the view model, and getViewModel
 * reads it back. setVariable accepts only id 34 and casts the value to NewsFeedViewModel. For any
 * other id it returns false, so callers can tell the variable is not part of this layout.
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
import news.NewsFeedViewModel;

/** The combined feed screen (combined_feed_fragment): toolbar, list, refresh, empty text. */
public abstract class CombineFeedBindingBase extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView feedList;
    public final SwipeRefreshLayout refreshView;
    public final AppBarLayout appBarLayout;
    public final MaterialTextView tvEmpty;

    /**
     * Protected so the subclass's setViewModel can store it; getViewModel returns whatever was
     * stored, or null if nothing was.
     */
    protected NewsFeedViewModel viewModel;

    protected CombineFeedBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, Toolbar toolbar, RecyclerView feedList, SwipeRefreshLayout refreshView, AppBarLayout appBarLayout, MaterialTextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.feedList = feedList;
        this.refreshView = refreshView;
        this.appBarLayout = appBarLayout;
        this.tvEmpty = tvEmpty;
    }

    public NewsFeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(NewsFeedViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of another type throws ClassCastException here, before setViewModel runs.
        if (variableId == 34) {
            setViewModel((NewsFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
