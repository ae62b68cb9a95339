/*
 * Holds the app bar, the members list and the toolbar of the thread members screen, all passed in
 * once by the constructor and never reassigned. No variable id is accepted: setVariable answers
 * false for every id, and invalidateAll only asks for a rebind.
 */
package app.messagethread;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The members of a thread (messages_thread_members_fragment).
 */
public abstract class MembersSheetBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final RecyclerView rvMembers;
    public final MaterialToolbar toolbar;

    protected MembersSheetBaseBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, RecyclerView rvMembers, MaterialToolbar toolbar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.rvMembers = rvMembers;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller the id was not taken, whatever the value.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
