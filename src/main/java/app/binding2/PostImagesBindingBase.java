/*
 * Holds a live post's views, the Post and a NewsItemViewModel for a concrete subclass to bind.
 * Each variable has two names: getPost/getItem and setPost/setItem for the post, and
 * getClickFunction/getViewModel and setClickFunction/setViewModel for the view model. The second
 * name of each pair only forwards to the first. The pager is also stored twice, and bind returns
 * the binding for an inflated view.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.util.NewsItemViewModel;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.tabs.TabLayout;
import posts.Post;

/** A live post (live_feed_list_item): author, time, text and image pager. */
public abstract class PostImagesBindingBase extends ViewDataBinding {
    public final ImageView avatarView;
    public final ConstraintLayout msgImages;
    public final TabLayout tabs;
    public final TextView name;
    public final ExpandableTextView msgBody;
    public final TextView timestamp;
    public final ViewPager2 viewpager;
    /**
     * Same ViewPager2 as viewpager, assigned from one parameter.
     */
    public final ViewPager2 pager;

    protected Post post;
    /**
     * Stored under the name clickFunction, but getViewModel returns it as well.
     */
    protected NewsItemViewModel clickFunction;

    protected PostImagesBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView avatarView, ConstraintLayout msgImages, TabLayout tabs, TextView name, ExpandableTextView msgBody, TextView timestamp, ViewPager2 viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.msgImages = msgImages;
        this.tabs = tabs;
        this.name = name;
        this.msgBody = msgBody;
        this.timestamp = timestamp;
        this.viewpager = viewpager;
        this.pager = viewpager;
    }

    public Post getPost() {
        return post;
    }

    /**
     * Returns the same field as getPost.
     */
    public Post getItem() {
        return post;
    }

    public abstract void setPost(Post post);

    public NewsItemViewModel getClickFunction() {
        return clickFunction;
    }

    public NewsItemViewModel getViewModel() {
        return clickFunction;
    }

    public abstract void setClickFunction(NewsItemViewModel clickFunction);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 routes to setPost and id 5 to setClickFunction. Every other id, including 34,
        // returns false, so setVariable(34, ...) does nothing here while setViewModel still works.
        if (variableId == 14) {
            setPost((Post) variable);
            return true;
        }
        if (variableId == 5) {
            setClickFunction((NewsItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Forwards to setPost, so both setter names end in the same abstract method.
     */
    public void setItem(Post post) {
        setPost(post);
    }

    /**
     * Forwards to setClickFunction, so the view model and the click function are one value.
     */
    public void setViewModel(NewsItemViewModel viewModel) {
        setClickFunction(viewModel);
    }

    /**
     * DataBindingUtil.bind returns the binding already attached to the view or creates one for its
     * layout. The result is cast to this type on return, so a binding of another type fails that
     * cast.
     */
    public static PostImagesBindingBase bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
