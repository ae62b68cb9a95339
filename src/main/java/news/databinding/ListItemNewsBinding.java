/*
 * Binds a news list row to a NewsUI item and a NewsItemViewModel. It writes the item's author,
 * time ago and title into the row, and routes clicks on the whole row and on the title to the view
 * model's onClick with the bound item. The setters mark dirty bits and request a rebind, and
 * executeBindings applies only the changed parts. Nothing is observed, so new data arrives only
 * through setNews and setViewModel.
 */
package news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.NewsItemViewModel;

import callback.NewsItemClickListener;

import com.branelor.media.news.ui.model.NewsUI;

public class ListItemNewsBinding
extends ListItemNewsBindingBase
implements NewsItemClickListener.NewsItemClickHandler {
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener rootClickListener;
    public final View.OnClickListener titleClickListener;
    public long mDirtyFlags = -1L;
    /**
     * Slots 4 and 5 hold the cover and avatar images, which have no bindings; slots 0 to 3 come
     * from tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.iv_news_list_item_cover, 4);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.iv_news_list_item_author_avatar, 5);
    }

    public ListItemNewsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ListItemNewsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[5], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvTimeAgo.setTag(null);
        this.tvTitle.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        // Both listeners carry this binding as handler and differ only in source id, which onClick
        // does not use.
        this.rootClickListener = new NewsItemClickListener(this, 1);
        this.titleClickListener = new NewsItemClickListener(this, 2);
        synchronized (this) {
            // Bit 4 makes the first executeBindings attach the click listeners.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(NewsItemViewModel newsItemViewModel) {
        this.viewModel = newsItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Only the field and bit 2 change; no view is rewritten, since onClick reads the view
        // model when a click happens.
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public void setNews(NewsUI newsUI) {
        this.news = newsUI;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(16);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed, so there is never anything to react to.
        return false;
    }

    // Dirty bits: 1 news, 2 view model, 4 full rebind
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NewsUI newsUI = this.news;
        // Mask 5 rewrites the texts when the news changed or on the full rebind, but not when only
        // the view model changed.
        long newsFlags = 5L & dirtyFlags;
        String author = null;
        String timeAgo;
        String title;
        // A null item writes null to all three texts, clearing whatever a recycled row showed
        // before.
        if (newsFlags != 0L && newsUI != null) {
            title = newsUI.getTitle();
            author = newsUI.getAuthor();
            timeAgo = newsUI.getTime_ago();
        } else {
            timeAgo = null;
            title = null;
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.rootClickListener);
            this.tvTitle.setOnClickListener(this.titleClickListener);
        }
        if (newsFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, author);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeAgo, timeAgo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    /** 1: the row, 2: the title; both open the article. */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both fields are read when the click happens, so a row rebound to other news opens the
        // current item. A missing view model, item or handler drops the click.
        NewsUI news = this.news;
        NewsItemViewModel viewModel = this.viewModel;
        if (viewModel != null && news != null && viewModel.getOnClick() != null) {
            viewModel.getOnClick().invoke(news);
        }
    }
}
