/*
 * Base of the data binding for the article sheet. It keeps the sheet's views, including the web
 * view for the article body and its container, and one variable, the article's NewsUI. That
 * variable can be reached under two names, ui and article. Both read the same field, and every
 * write goes through the subclass's setUi.
 */
package news.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.media.news.ui.model.NewsUI;

/** The article sheet (news_detail_dialog_fragment). */
public abstract class NewsDetailBindingBase extends ViewDataBinding {
    public final ConstraintLayout clAuthor;
    public final FrameLayout webViewContainer;
    public final ImageView ivAvatarAlumni;
    public final ImageView ivGallery;
    public final ConstraintLayout clNewsDetail;
    public final NestedScrollView nestedScrollView;
    public final TextView tvAuthor;
    public final TextView tvTimeAgo;
    public final TextView tvTitle;
    public final WebView wvContent;

    protected NewsUI ui;

    /**
     * Stores the views found in the inflated layout; localFieldCount passes straight through to
     * ViewDataBinding.
     */
    protected NewsDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout clAuthor, FrameLayout webViewContainer, ImageView ivAvatarAlumni, ImageView ivGallery, ConstraintLayout clNewsDetail, NestedScrollView nestedScrollView, TextView tvAuthor, TextView tvTimeAgo, TextView tvTitle, WebView wvContent) {
        super(bindingComponent, root, localFieldCount);
        this.clAuthor = clAuthor;
        this.webViewContainer = webViewContainer;
        this.ivAvatarAlumni = ivAvatarAlumni;
        this.ivGallery = ivGallery;
        this.clNewsDetail = clNewsDetail;
        this.nestedScrollView = nestedScrollView;
        this.tvAuthor = tvAuthor;
        this.tvTimeAgo = tvTimeAgo;
        this.tvTitle = tvTitle;
        this.wvContent = wvContent;
    }

    public NewsUI getUi() {
        return ui;
    }

    /**
     * Returns the same field as getUi.
     */
    public NewsUI getArticle() {
        return ui;
    }

    public abstract void setUi(NewsUI ui);

    /**
     * Id 16 is the only variable here and goes to setUi; any other id returns false. A value that
     * isn't a NewsUI throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 16) {
            setUi((NewsUI) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules the bindings to run again rather than running them at once.
        requestRebind();
    }

    /**
     * Delegates to setUi, so the subclass's binding logic runs the same way under either name.
     */
    public void setArticle(NewsUI article) {
        setUi(article);
    }
}
