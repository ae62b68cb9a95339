/*
 * Declares the dining screen's binding. It holds final references to the toolbar, list, refresh
 * layout, detail lines and empty text, which the constructor fills once. It also holds two bound
 * variables, a DiningViewModel and an ApiResult load state, whose setters a concrete subclass must
 * supply. setVariable routes the generic binding call to those setters by id. The extra getters
 * and setters let the screen reach the same views and view model under other names.
 */
package app.dining.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import api.ApiResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import dining.DiningViewModel;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class FragmentDiningBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned only in the constructor, so a binding keeps the same
     * views for its whole life.
     */
    public final AppBarLayout appBarLayout;
    public final MaterialButton bDiningDisclaimer;
    public final ConstraintLayout detailsLayout;
    public final NestedScrollView detailsScrollView;
    public final RecyclerView diningRecyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;
    public final TextView line3Text;
    public final TextView line3Label;
    public final TextView line2Text;
    public final TextView line2Label;
    public final TextView line1Text;
    public final TextView line1Label;
    public final MaterialTextView emptyText;
    public final View divider;
    /**
     * Only a subclass's setter can fill these two fields. This class never writes them, so the
     * getters return null until a setter has stored a value.
     */
    protected DiningViewModel diningViewModel;
    protected ApiResult loadState;

    protected FragmentDiningBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, MaterialButton bDiningDisclaimer, ConstraintLayout detailsLayout, NestedScrollView detailsScrollView, RecyclerView diningRecyclerView, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar, TextView line3Text, TextView line3Label, TextView line2Text, TextView line2Label, TextView line1Text, TextView line1Label, MaterialTextView emptyText, View divider) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        // This class registers none of its own.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bDiningDisclaimer = bDiningDisclaimer;
        this.detailsLayout = detailsLayout;
        this.detailsScrollView = detailsScrollView;
        this.diningRecyclerView = diningRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.line3Text = line3Text;
        this.line3Label = line3Label;
        this.line2Text = line2Text;
        this.line2Label = line2Label;
        this.line1Text = line1Text;
        this.line1Label = line1Label;
        this.emptyText = emptyText;
        this.divider = divider;
    }

    public abstract void setDiningViewModel(DiningViewModel diningViewModel);

    public DiningViewModel getDiningViewModel() {
        return diningViewModel;
    }

    public abstract void setLoadState(ApiResult loadState);

    public ApiResult getLoadState() {
        return loadState;
    }

    /**
     * Returns true only for the two ids it knows, so a caller learns when this layout has no such
     * variable. The casts let null through but throw ClassCastException for a value of the wrong
     * type, as setVariable(20, "x") would.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setDiningViewModel((DiningViewModel) variable);
            return true;
        }
        if (variableId == 20) {
            setLoadState((ApiResult) variable);
            return true;
        }
        return false;
    }

    /**
     * Only schedules a rebind. Setting any dirty bits that decide what gets rebound is left to the
     * subclass.
     */
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** The menu list, as the screen names it. */
    public RecyclerView getRvDining() {
        return diningRecyclerView;
    }

    /** The statement button, as the screen names it. */
    public MaterialButton getActionButton() {
        return bDiningDisclaimer;
    }

    public DiningViewModel getViewModel() {
        return diningViewModel;
    }

    /**
     * Goes through setDiningViewModel rather than the field, so the subclass's setter logic also
     * runs under this name. getViewModel reads the same field as getDiningViewModel.
     */
    public void setViewModel(DiningViewModel viewModel) {
        setDiningViewModel(viewModel);
    }
}
