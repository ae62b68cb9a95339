/*
 * Binds one news-article row of the home feed: it holds the article's CombinedFeedItem and the
 * view model and attaches one click listener on the first bind. A click copies the article's
 * fields into a NewsUI and dispatches an OpenNewsDetailsAction through the view model. Nothing is
 * observed, so setArticle and setViewModel only mark bits and request a pass that writes no views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.wolfpoint.R;

import java.util.List;

import app.util.ActionDispatcher;
import callback.BindingClickListener;
import feed.CombinedFeedItem;
import home.HomeFeedViewModel;
import home.OpenNewsDetailsAction;

public class NewsArticleBinding extends NewsArticleBindingBase implements BindingClickListener.ClickCallback {

    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.iv_home_news_article_image, 1);
        viewIdIndexes.put(R.id.tv_home_news_article_context_text, 2);
    }

    /**
     * 0x1 article set, 0x2 view model set, 0x4 initial bind; only 0x4 leads to a view write.
     */
    public long dirtyFlags;
    public final View.OnClickListener clickListener;

    public NewsArticleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdIndexes));
    }

    private NewsArticleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]
                );
        this.dirtyFlags = -1L;
        itemLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Built before the first pass so executeBindings can attach it to itemLayout; clicks come
        // back through onClick.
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
    public void setArticle(CombinedFeedItem Article) {
        this.item = Article;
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
        // Attaches the listener once; later passes from setArticle or setViewModel leave the views
        // untouched, because onClick reads item and viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            itemLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CombinedFeedItem Article = item;
        ActionDispatcher ViewModel = viewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // Clicks are ignored until both the article and the view model are set.
        if (ViewModelJavaLangObjectNull && Article != null) {
            List<String> imageUrls;
            // Builds NewsUI positionally from the article fields. A null imageUrls list is
            // replaced with an empty list, while every other field, null or not, is passed as it
            // is.
            NewsUI ui = new NewsUI(Article.id, Article.title, Article.summary, Article.body,
                    Article.imageUrl, Article.publishedDate, Article.url, Article.authorName, Article.category,
                    (imageUrls = Article.imageUrls) == null ? java.util.Collections.<String>emptyList() : imageUrls);
            ViewModel.dispatch(new OpenNewsDetailsAction(ui));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false ;
    }
}
