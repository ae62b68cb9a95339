/*
 * Binds the news detail layout to a NewsUI. Author, time ago and title are the only bound views,
 * while the cover, avatar, author block, web view frame and WebView are only captured as fields.
 * setUi sets bit 1 and requests a rebind, and executeBindings writes the three texts when that bit
 * or the initial bit 2 is set.
 */
package news.databinding;

import android.util.SparseIntArray;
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

public class NewsDetailBinding
extends NewsDetailBindingBase {
    /**
     * Maps the six unbound views to slots 4 to 9; slots 0 to 3 are the tagged scroll view and the
     * three texts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.layout, 4);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.iv_news_list_item_cover, 5);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.cl_author, 6);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.iv_news_list_item_author_avatar, 7);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.fl_webview_news, 8);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.wv_news_dialog_fragment, 9);
    }

    public NewsDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private NewsDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[6], (FrameLayout) bindings[8], (ImageView) bindings[7], (ImageView) bindings[5],
                (ConstraintLayout) bindings[4], (NestedScrollView) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (WebView) bindings[9]);
        this.nestedScrollView.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvTimeAgo.setTag(null);
        this.tvTitle.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 makes the first executeBindings write the texts even if setUi is never called,
            // which leaves them null.
            this.mDirtyFlags = 2L;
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
    public void setUi(NewsUI newsUI) {
        this.ui = newsUI;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies listeners using the generated id of the ui property.
        this.notifyPropertyChanged(16);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NewsUI newsUI = this.ui;
        // Bit 1: ui changed, bit 2: full rebind
        long uiFlags = dirtyFlags & 3L;
        String author = null;
        String timeAgo;
        String title;
        // A null ui clears all three texts instead of keeping their old values.
        if (uiFlags != 0L && newsUI != null) {
            title = newsUI.getTitle();
            author = newsUI.getAuthor();
            timeAgo = newsUI.getTime_ago();
        } else {
            title = null;
            timeAgo = null;
        }
        if (uiFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, author);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeAgo, timeAgo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
