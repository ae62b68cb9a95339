/*
 * Base of the data binding for the news screen. It holds the screen's views and the NewsViewModel
 * variable, whose setter the concrete subclass implements. Two fields name the list (rvNews and
 * newsList) and two name the toolbar (toolbar and newsToolbar). Each pair points at the same view,
 * so code using either name touches the one widget.
 */
package news.databinding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.news.NewsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/** The news screen (news_fragment): toolbar, news list, refresh, empty text. */
public abstract class NewsFragmentBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView rvNews;
    public final RecyclerView newsList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;
    public final MaterialToolbar newsToolbar;
    public final MaterialTextView tvEmpty;

    protected NewsViewModel viewModel;

    /**
     * Takes six views; newsList and newsToolbar are filled from rvNews and toolbar rather than
     * from views of their own.
     */
    protected NewsFragmentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, RecyclerView rvNews, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar, MaterialTextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.rvNews = rvNews;
        this.newsList = rvNews;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.newsToolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    public NewsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(NewsViewModel viewModel);

    /**
     * Id 34 sets the view model; any other id returns false, so the caller knows this layout
     * doesn't hold it. A value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules the bindings to run again rather than running them at once.
        requestRebind();
    }
}
