/*
 * Binds one tab item's icon, badge count and title into a menu row and sends row clicks to the
 * class section view model. setItem and setViewModel store their value, set a dirty bit (1 for the
 * item, 2 for the view model) and request a rebind. executeBindings takes and clears those bits
 * under a lock, then writes the item into the views and attaches the click listener according to
 * which bits were set. A click selects the item's post type on the view model's tab selector and
 * then posts a navigation event.
 */
package app.classes.binding;

import app.midania.ClassSectionViewModel;
import app.tabs.TabItem;
import app.util.Event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.OnClickListener;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.wolfpoint.R;

import posts.PostType;

public class ClassMenuItemBinding extends ItemBindingBase implements OnClickListener.Listener {
    /**
     * Bitmask of pending work: 1 is a new item, 2 is a new view model and 4 is the one-time
     * listener setup. Every read and write of it happens inside synchronized (this).
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot0;
    /**
     * Click listener created once in the constructor with id 1; onClick does not look at the id.
     */
    public final View.OnClickListener mRoot1;

    public ClassMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 4 views from the layout; the private constructor casts slots 0 to 3 to their view
        // types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ClassMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (BadgeView) bindings[1], (TextView) bindings[2]);
        this.menuItem.setTag(null);
        this.mRoot0 = (ConstraintLayout) bindings[0];
        this.mRoot0.setTag(null);
        this.notificationCount.setTag(null);
        this.seekBarMax.setTag(null);
        // Stores this binding on the root view under the data binding tag id.
        root.setTag(R.id.dataBinding, this);
        this.mRoot1 = new OnClickListener(this, 1);
        synchronized (this) {
            // Only bit 4 is pending at first, so the first executeBindings attaches the click
            // listener and also writes zero values into the item views, because mask 5 covers bit
            // 4.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still outstanding.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setItem(TabItem tabItem) {
        mData = tabItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void setViewModel(ClassSectionViewModel classSectionViewModel) {
        mViewModel = classSectionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        // Both fields are read once, so the click does nothing unless an item and a view model
        // have both been set.
        TabItem tabItem = this.mData;
        ClassSectionViewModel classSectionViewModel = this.mViewModel;
        boolean bl = classSectionViewModel != null;
        if (bl) {
            bl = tabItem != null;
            if (bl) {
                PostType postType = tabItem.postType;
                classSectionViewModel.tabSelector.select(postType);
                classSectionViewModel.navigateEvent.setValue(new Event<>(new Object()));
            }
        }
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during binding sets
            // fresh bits for the next pass, and those bits are not lost.
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TabItem tabItem = this.mData;
        // Mask 5 is bits 1 and 4. With flags 4 after construction, 5 & 4 = 4, so the views are
        // written. With flags 2 after only setViewModel, 5 & 2 = 0, so the views are left alone.
        long itemChanged = 5L & l;
        int iconRes = 0;
        int titleRes;
        int badgeCount;
        // A null item leaves the badge count, title and icon at 0.
        if (itemChanged != 0L && tabItem != null) {
            badgeCount = tabItem.badgeCount;
            titleRes = tabItem.titleRes;
            iconRes = tabItem.iconRes;
        } else {
            badgeCount = 0;
            titleRes = 0;
        }
        if (itemChanged != 0L) {
            ImageView imageView = this.menuItem;
            imageView.setImageResource(iconRes);
            this.notificationCount.setBadgeCount(badgeCount);
            this.seekBarMax.setText(titleRes);
        }
        // The listener is attached only on a pass that includes the constructor's bit 4.
        if ((l & 4L) != 0L) {
            this.mRoot0.setOnClickListener(this.mRoot1);
        }
    }

    @Override
    public boolean onFieldChange(int n, Object object, int n2) {
        // Returns false, so no field change observed through this binding asks for a rebind.
        return false;
    }
}
