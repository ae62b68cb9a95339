/*
 * Abstract data binding for the notifications screen layout. It holds the container, toolbar,
 * list, swipe-refresh layout and empty text, plus the NotificationsViewModel bound to them. A
 * concrete subclass implements setViewModel, which setVariable reaches for variable id 34, and
 * invalidateAll defers the update to a rebind.
 */
package app.notifications2;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.notifications.NotificationsViewModel;
import com.google.android.material.textview.MaterialTextView;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class NotificationsFragmentBindingBase extends ViewDataBinding {
    public final ConstraintLayout container;
    public final Toolbar mboundView1;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout mboundView2;
    public final MaterialTextView emptyText;
    protected NotificationsViewModel mViewModel;

    protected NotificationsFragmentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout container, Toolbar mboundView1, RecyclerView recyclerView, SwipeRefreshLayout mboundView2, MaterialTextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.mboundView1 = mboundView1;
        this.recyclerView = recyclerView;
        this.mboundView2 = mboundView2;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(NotificationsViewModel mViewModel);

    public NotificationsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is taken, cast to NotificationsViewModel; a value of another type throws
        // ClassCastException, and any other id returns false.
        if (variableId == 34) {
            setViewModel((NotificationsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
