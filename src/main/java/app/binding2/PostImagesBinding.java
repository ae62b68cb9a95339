/*
 * Binds one post to a card with an avatar, author name, timestamp, expandable message, and a
 * swipeable image pager with tab indicators. setPost and setClickFunction set dirty bits 1 and 2
 * under the instance lock and request a rebind; bit 4 marks the first full bind. executeBindings
 * refreshes the text views when the post changes. It rebuilds the pager adapter and its tab
 * mediator when either variable changes. The mediator from the previous pass is kept so it can be
 * detached before a new one is attached.
 */
package app.binding2;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import livefeed.PostImagesAdapter;
import pager.PagerTabConfigurationStrategy;
import app.util.BindingAdaptersKt;
import app.util.NewsItemViewModel;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import posts.Post;
import adapters.TextBindingAdapters;

public class PostImagesBinding extends PostImagesBindingBase {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    /**
     * Mediator currently linking tabs to viewpager; null until the first pager bind.
     */
    private TabLayoutMediator tabMediator;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 6);
    }

    public PostImagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base constructor
    private PostImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: both variables are plain setters, so onFieldChange has nothing
        // to track and returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TabLayout) bindings[6], (TextView) bindings[2], (ExpandableTextView) bindings[4], (TextView) bindings[3], (ViewPager2) bindings[5]);
        this.dirtyFlags = -1;
        this.avatarView.setTag(null);
        this.msgImages.setTag(null);
        this.name.setTag(null);
        this.msgBody.setTag(null);
        this.timestamp.setTag(null);
        this.viewpager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setClickFunction(NewsItemViewModel clickFunction) {
        this.clickFunction = clickFunction;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setPost(Post post) {
        this.post = post;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        String avatarUrl;
        String authorName = null;
        String time;
        String message;
        List images;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Post post = this.post;
        NewsItemViewModel clickFunction = this.clickFunction;
        long pagerFlags = 7 & flags;
        if (pagerFlags != 0) {
            // 5 is the post and initial bits, so a click-function change alone leaves the text
            // values null and skips the text bindings below.
            if ((flags & 5) != 0 && post != null) {
                avatarUrl = post.avatarUrl;
                time = post.time;
                authorName = post.authorName;
                message = post.message;
            } else {
                avatarUrl = null;
                time = null;
                authorName = null;
                message = null;
            }
            // Images are read whenever any bit in 7 is set, since the pager is rebuilt even when
            // only the click function changed.
            images = post != null ? post.images : null;
        } else {
            images = null;
            time = null;
            message = null;
            avatarUrl = null;
        }
        if ((flags & 5) != 0) {
            BindingAdaptersKt.loadAvatar(this.avatarView, avatarUrl, authorName, null, null, null);
            TextBindingAdapters.setText(this.name, authorName);
            TextBindingAdapters.setText(this.msgBody, message);
            TextBindingAdapters.setText(this.timestamp, time);
        }
        if (pagerFlags != 0) {
            ViewPager2 pager = this.viewpager;
            TabLayout tabs = this.tabs;
            // From here images, tabs and clickFunction must all be non-null, or these checks
            // throw. A null post, a post without images, or a missing click function all fail, so
            // both setters need to run before bindings execute.
            Intrinsics.checkNotNullParameter(images, "images");
            Intrinsics.checkNotNullParameter(tabs, "tabs");
            Intrinsics.checkNotNullParameter(clickFunction, "clickFunction");
            // Example: 1 image shows the pager but hides the tabs, 3 images show both, and an
            // empty list hides both.
            pager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            tabs.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
            Context context = pager.getContext();
            // The old mediator is detached first so it stops syncing tabs with the adapter being
            // replaced.
            if (this.tabMediator != null) {
                this.tabMediator.detach();
            }
            // The adapter is set before attach, which TabLayoutMediator requires. It receives the
            // pager's context, the image list and the click function.
            pager.setAdapter(new PostImagesAdapter(context, images, clickFunction));
            TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new PagerTabConfigurationStrategy(pager));
            this.tabMediator = mediator;
            mediator.attach();
        }
    }
}
