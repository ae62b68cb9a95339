/*
 * Binds one news row of the home feed: a container, an image and a title, plus a feed item and a
 * HomeFeedViewModel. It mirrors LiveFeedRowBindingBase, except that the item setter is setArticle
 * and the title is a plain TextView. Ids 14 and 34 route to the two setters.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import feed.CombinedFeedItem;
import home.HomeFeedViewModel;

/** A news row of the home feed (home_feed_list_news_item). */
public abstract class NewsArticleBindingBase extends ViewDataBinding {
    public final ConstraintLayout itemLayout;
    public final ImageView image;
    public final TextView titleView;

    /**
     * getArticle returns this field; it is null until assigned.
     */
    protected CombinedFeedItem item;
    protected HomeFeedViewModel viewModel;

    protected NewsArticleBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout itemLayout, ImageView image, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.image = image;
        this.titleView = titleView;
    }

    public CombinedFeedItem getArticle() {
        return item;
    }

    public abstract void setArticle(CombinedFeedItem item);

    public HomeFeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HomeFeedViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // LiveFeedRowBindingBase also uses id 14 for its item, so one setVariable(14, item) call
        // serves both row types.
        if (variableId == 14) {
            setArticle((CombinedFeedItem) variable);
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
     * Has the same signature as LiveFeedRowBindingBase.setCombinedFeed; here it forwards to
     * setArticle.
     */
    public void setCombinedFeed(CombinedFeedItem item) {
        setArticle(item);
    }
}
