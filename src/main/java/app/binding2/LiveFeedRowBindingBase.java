/*
 * Binds one live-post row of the home feed: three views plus a feed item and a HomeFeedViewModel.
 * An item reaches the abstract setFeed directly, through setCombinedFeed or through setVariable
 * with id 14. The view model comes through setViewModel or id 34.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;
import feed.CombinedFeedItem;
import home.HomeFeedViewModel;

/** A live post row of the home feed (home_feed_list_live_feed_item). */
public abstract class LiveFeedRowBindingBase extends ViewDataBinding {
    public final ConstraintLayout itemLayout;
    public final ImageView image;
    public final MaterialTextView titleView;

    /**
     * getFeed returns this field, so the getter and the field carry different names; it is null
     * until assigned.
     */
    protected CombinedFeedItem item;
    protected HomeFeedViewModel viewModel;

    protected LiveFeedRowBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout itemLayout, ImageView image, MaterialTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.image = image;
        this.titleView = titleView;
    }

    public CombinedFeedItem getFeed() {
        return item;
    }

    public abstract void setFeed(CombinedFeedItem item);

    public HomeFeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HomeFeedViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 carries the feed item and id 34 the view model; any other id returns false.
        if (variableId == 14) {
            setFeed((CombinedFeedItem) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((HomeFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Has the same effect as setFeed. NewsArticleBindingBase has a method with the same name and
     * signature that forwards to its setArticle.
     */
    public void setCombinedFeed(CombinedFeedItem item) {
        setFeed(item);
    }
}
