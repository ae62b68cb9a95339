/*
 * Exposes a calendar month's day list under two field names, with no layout variables.
 */
package app.calendar.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** A month of the calendar (calendar_month_item): its days. */
public abstract class BaseRecyclerItemBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final RecyclerView dayList;


    protected BaseRecyclerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        // Both fields point to the one RecyclerView, so setting an adapter or layout manager
        // through dayList also changes recyclerView.
        this.dayList = recyclerView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
