/*
 * Binds the assignment details screen: it maps the toolbar, app bar, content layout and
 * submission-history list from the inflated root, then wires the toolbar's navigation button so a
 * click posts a back-navigation event on the view model. Changes are tracked as bits in dirtyFlags
 * under the object's lock. Setters set a bit and request a rebind, and executeBindings takes and
 * clears the bits before applying them. The view model is read when the click happens, not during
 * binding.
 */
package app.databinding;

import app.util.NavigationEvents;
import app.util.Event;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.AssignmentViewModel;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import callback.ClickHandler;
import app.util.ActionDispatcher;

public class AssignmentDetailsBinding extends BaseAssignmentDetailsBinding implements ClickHandler.Listener {
    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 0 and 1, not listed
     * here, hold the root and the toolbar.
     */
    public static final SparseIntArray VIEW_IDS;
    public final View.OnClickListener navigationListener;
    public long dirtyFlags;

    static {
        SparseIntArray s = new SparseIntArray();
        VIEW_IDS = s;
        s.put(R.id.appBarLayout, 2);
        VIEW_IDS.put(R.id.cl_assignment_details, 3);
        VIEW_IDS.put(R.id.rv_submission_history, 4);
    }

    public AssignmentDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private AssignmentDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (ConstraintLayout) bindings[3], (RecyclerView) bindings[4], (MaterialToolbar) bindings[1]);
        this.dirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        // Attaching the binding to the root under the dataBinding key lets data binding find this
        // object again from the view.
        root.setTag(R.id.dataBinding, this);
        this.navigationListener = new ClickHandler(this, 1);
        synchronized (this) {
            // Only bit 2 starts set, marking the one-time pass that attaches the navigation
            // listener; bit 1 marks a view model change.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(AssignmentViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only the first pass sets the listener. executeBindings reads no other bit, so
        // setViewModel triggers a rebind that changes no view.
        if ((dirtyFlags2 & 2) != 0) {
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
        }
    }

    @Override // callback.ClickHandler.Listener
    public final void onClick(int sourceId, View v) {
        ActionDispatcher actionDispatcher = this.viewModel;
        // With no view model set, a click does nothing.
        boolean hasVM = actionDispatcher != null;
        if (hasVM) {
            actionDispatcher.navigationEvents.setValue(new Event<>(NavigationEvents.BackNavigation.INSTANCE));
        }
    }
}
