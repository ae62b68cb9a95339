/*
 * Base of the data binding for a news row. It holds the row's views, passed in once by the
 * concrete subclass, and the two layout variables, news and viewModel. setVariable routes a
 * variable id to the abstract setter the subclass implements, and invalidateAll asks for a fresh
 * binding pass.
 */
package news.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.NewsItemViewModel;
import com.branelor.media.news.ui.model.NewsUI;

/** A news row (news_list_item): title, author, time ago, avatar, cover. */
public abstract class ListItemNewsBindingBase extends ViewDataBinding {
    public final ImageView avatar;
    public final ImageView coverImage;
    public final TextView tvAuthor;
    public final TextView tvTimeAgo;
    public final TextView tvTitle;

    protected NewsUI news;
    protected NewsItemViewModel viewModel;

    /**
     * Stores the views found in the inflated layout; localFieldCount passes straight through to
     * ViewDataBinding.
     */
    protected ListItemNewsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView avatar, ImageView coverImage, TextView tvAuthor, TextView tvTimeAgo, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.coverImage = coverImage;
        this.tvAuthor = tvAuthor;
        this.tvTimeAgo = tvTimeAgo;
        this.tvTitle = tvTitle;
    }

    public NewsUI getNews() {
        return news;
    }

    public abstract void setNews(NewsUI news);

    public NewsItemViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(NewsItemViewModel viewModel);

    /**
     * Id 16 sets news and id 5 sets the view model. Any other id returns false, telling the caller
     * this layout has no such variable. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 16) {
            setNews((NewsUI) variable);
            return true;
        }
        if (variableId == 5) {
            setViewModel((NewsItemViewModel) variable);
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
