/*
 * Holds typed references to the home screen's views plus two bound variables, a result and a
 * HomeFeedViewModel, for a concrete subclass to apply. The constructor receives each view once and
 * stores five of them under a second field name as well, so either name reaches the same view
 * object. Variables arrive either through the typed abstract setters or through setVariable, which
 * routes a numeric id to the matching setter. invalidateAll only asks the library to schedule a
 * rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import api.ApiResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import home.HomeFeedViewModel;

/** The home screen (home_fragment): feed rows, events carousel and dining card. */
public abstract class HomeFeedBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout breakfastLayout;
    public final ConstraintLayout dinnerLayout;
    public final ConstraintLayout eventsLayout;
    public final ConstraintLayout lunchLayout;
    public final ConstraintLayout diningCard;
    public final NestedScrollView scrollView;
    public final RecyclerView feedView;
    /**
     * Same RecyclerView object as feedView, since both fields are assigned from one parameter.
     * Adapter or layout changes made through either name affect the one list.
     */
    public final RecyclerView combinedFeed;
    public final RecyclerView eventsView;
    /**
     * Same RecyclerView object as eventsView, assigned from the same parameter.
     */
    public final RecyclerView rvCombinedFeedEvents;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Same SwipeRefreshLayout as swipeRefresh; the constructor takes only one refresh view.
     */
    public final SwipeRefreshLayout swipeToRefresh;
    public final TabLayout eventTabs;
    /**
     * Same TabLayout as eventTabs under a second name.
     */
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    public final MaterialTextView breakfastText;
    public final MaterialTextView breakfastLabel;
    public final MaterialTextView dinnerText;
    public final MaterialTextView emptyEventsLabel;
    /**
     * Same view as emptyEventsLabel, assigned from one parameter.
     */
    public final MaterialTextView emptyEventsView;
    public final MaterialTextView eventsTitle;
    public final MaterialTextView emptyFeedView;
    public final MaterialTextView feedTitle;
    public final MaterialTextView lunchText;
    public final MaterialTextView menuTitle;
    public final TextView dinnerLabel;
    public final TextView lunchLabel;
    public final View breakfastDivider;
    public final View dinnerDivider;

    /**
     * getResult returns this field as stored; it is null until assigned.
     */
    protected ApiResult result;
    protected HomeFeedViewModel viewModel;

    /**
     * The 25 view parameters fill 30 fields because five fields are aliases of other parameters.
     * localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected HomeFeedBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, ConstraintLayout breakfastLayout, ConstraintLayout dinnerLayout, ConstraintLayout eventsLayout, ConstraintLayout lunchLayout, ConstraintLayout diningCard, NestedScrollView scrollView, RecyclerView feedView, RecyclerView eventsView, SwipeRefreshLayout swipeRefresh, TabLayout eventTabs, MaterialToolbar toolbar, MaterialTextView breakfastText, MaterialTextView breakfastLabel, MaterialTextView dinnerText, MaterialTextView emptyEventsLabel, MaterialTextView eventsTitle, MaterialTextView emptyFeedView, MaterialTextView feedTitle, MaterialTextView lunchText, MaterialTextView menuTitle, TextView dinnerLabel, TextView lunchLabel, View breakfastDivider, View dinnerDivider) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.breakfastLayout = breakfastLayout;
        this.dinnerLayout = dinnerLayout;
        this.eventsLayout = eventsLayout;
        this.lunchLayout = lunchLayout;
        this.diningCard = diningCard;
        this.scrollView = scrollView;
        this.feedView = feedView;
        this.combinedFeed = feedView;
        this.eventsView = eventsView;
        this.rvCombinedFeedEvents = eventsView;
        this.swipeRefresh = swipeRefresh;
        this.swipeToRefresh = swipeRefresh;
        this.eventTabs = eventTabs;
        this.tabs = eventTabs;
        this.toolbar = toolbar;
        this.breakfastText = breakfastText;
        this.breakfastLabel = breakfastLabel;
        this.dinnerText = dinnerText;
        this.emptyEventsLabel = emptyEventsLabel;
        this.emptyEventsView = emptyEventsLabel;
        this.eventsTitle = eventsTitle;
        this.emptyFeedView = emptyFeedView;
        this.feedTitle = feedTitle;
        this.lunchText = lunchText;
        this.menuTitle = menuTitle;
        this.dinnerLabel = dinnerLabel;
        this.lunchLabel = lunchLabel;
        this.breakfastDivider = breakfastDivider;
        this.dinnerDivider = dinnerDivider;
    }

    public ApiResult getResult() {
        return result;
    }

    /**
     * Abstract: a subclass decides how the result is stored and applied to the views, while
     * getResult only reads the result field.
     */
    public abstract void setResult(ApiResult result);

    public HomeFeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HomeFeedViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 20 routes to setResult and id 34 to setViewModel, and true tells the caller the
        // variable belongs to this layout. A value of the wrong type throws ClassCastException at
        // the cast, while null passes the cast and reaches the setter.
        if (variableId == 20) {
            setResult((ApiResult) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((HomeFeedViewModel) variable);
            return true;
        }
        // Any other id is declined with false and has no side effect.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty state is reset here, as this base keeps none.
        requestRebind();
    }
}
