/*
 * Binds the carousel's closing card, whose only variable is the HomeViewModel. setVariable passes
 * id 34 to the subclass's setViewModel and rejects every other id by returning false.
 */
package app.binding2;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import home.HomeViewModel;

/** The last card of the home carousel (events_home_feed_see_all_item). */
public abstract class EventsSeeAllItemBinding extends ViewDataBinding {
    public final ConstraintLayout card;

    /**
     * Stored by the subclass's setViewModel; getViewModel returns it, or null if nothing was
     * stored.
     */
    protected HomeViewModel viewModel;

    protected EventsSeeAllItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout card) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
    }

    public HomeViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
