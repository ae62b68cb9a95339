/*
 * Binds one live-feed row of the home feed: it holds the row's CombinedFeedItem and the
 * HomeFeedViewModel and attaches a single click listener on the first bind. The click handler
 * reads the item, the view model and the view model's current athletics header at click time. It
 * then asks the FeedNavigator to open either the combined feed or the live feed at that item. No
 * LiveData is observed, so setting the item or view model only marks bits and requests a pass; no
 * views are rebound from them.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.NoSuchElementException;

import athletics.AthleticsHeader;
import athletics.FeedSource;
import feeds.FeedType;
import callback.BindingClickListener;
import app.extensions.BooleanExtensions;
import feed.CombinedFeedItem;
import home.HomeFeedViewModel;
import navigation.FeedNavigator;

public class LiveFeedBinding2 extends LiveFeedRowBindingBase implements BindingClickListener.ClickCallback {

    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.iv_home_live_feed_image, 1);
        viewIdIndexes.put(R.id.tv_home_live_feed_context_text, 2);
    }

    /**
     * 0x1 item set, 0x2 view model set, 0x4 initial bind; executeBindings acts only on 0x4.
     */
    public long dirtyFlags;
    /**
     * Created once in the constructor, attached to itemLayout on the first pass, and routes clicks
     * to onClick.
     */
    public final View.OnClickListener clickListener;

    public LiveFeedBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdIndexes));
    }

    private LiveFeedBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observed fields: nothing here registers LiveData, so onFieldChange has nothing to
        // report and returns false.
        super(bindingComponent, view, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (MaterialTextView) bindings[2]
                );
        this.dirtyFlags = -1L;
        itemLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        clickListener = new BindingClickListener(this, 1);
        synchronized(this) {
            // Replaces the earlier -1 with only the initial-bind bit.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFeed(CombinedFeedItem Feed) {
        this.item = Feed;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(HomeFeedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the initial bit leads to a write; passes from setFeed and setViewModel write
        // nothing, because onClick reads the current fields itself.
        if ((dirtyFlags & 0x4L) != 0) {
            itemLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CombinedFeedItem Feed = item;
        HomeFeedViewModel ViewModel = viewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // Feed != null
        boolean ViewModelJavaLangObjectNull1 = false;

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        ViewModelJavaLangObjectNull1 = (Feed) != (null);
        // The click does nothing until both the item and the view model are set.
        if (ViewModelJavaLangObjectNull && ViewModelJavaLangObjectNull1) {
            Long itemId = Feed.id;
            AthleticsHeader header = ViewModel.athletics.getValue();
            // A null athletics header also makes the click do nothing.
            if (header != null) {
                // Example: with feeds [LIVE_FEED id 12, COMBINED_FEED id 30] and hasCombinedFeed
                // true, feed 30 opens at the item; otherwise feed 12 opens instead.
                if (!BooleanExtensions.orFalse(header.hasCombinedFeed)) {
                    // without a combined feed, open the live feed (id 0 when none is listed)
                    FeedNavigator navigator = ViewModel.feedNavigator;
                    FeedSource liveFeed = null;
                    for (FeedSource source : header.feeds) {
                        if (source.type == FeedType.LIVE_FEED) {
                            liveFeed = source;
                            break;
                        }
                    }
                    FeedNavigator.openFeed(navigator, BooleanExtensions.orZero(liveFeed != null ? Long.valueOf(liveFeed.id) : null), itemId, null, 4);
                    return;
                }
                FeedSource combinedFeed = null;
                for (FeedSource source : header.feeds) {
                    if (source.type == FeedType.COMBINED_FEED) {
                        combinedFeed = source;
                        break;
                    }
                }
                // Reached when hasCombinedFeed is true but no COMBINED_FEED source is listed; the
                // exception propagates out of the click handler.
                if (combinedFeed == null) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                FeedNavigator.openFeed(ViewModel.feedNavigator, combinedFeed.id, itemId, null, 4);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false ;
    }
}
