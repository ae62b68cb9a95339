/*
 * Connects the picker dialog layout to its binding. The constructor finds the collapsed, expanded,
 * search, close and list views once. After that, every setter records a dirty bit and asks for a
 * rebind, and executeBindings applies all pending bits in one pass.
 */
package app.selection.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectionViewModel;

import com.branelor.wolfpoint.R;

/** Binds selection_dialog: the title into the collapsed header. Dirty bits: 0x1 view model, 0x2 title, 0x4 initial bind. */
public class SelectionDialogBindingImpl extends SelectionDialogBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take slots 1 to 5 and the array needs 6 entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.collapsed_view, 1);
        sViewsWithIds.put(R.id.expanded_view, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    public SelectionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SelectionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is taken from the slot that sViewsWithIds gave its id. For example, slot 4 is
        // the close button, slot 5 the list and slot 3 the search view.
        super(bindingComponent, root, 0, (View) bindings[4], (View) bindings[1], (View) bindings[2], (RecyclerView) bindings[5], (SearchView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit is set, so the first executeBindings writes the title even
            // when it is still null.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(SelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing the flags under one lock means a setter racing with this method
        // either lands in this snapshot or leaves a fresh bit for the next rebind, so no change is
        // lost.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: setTitle and then setViewModel before a frame leave 0x3, and 0x3 & 0x6 is 0x2,
        // so the title is written. A view model change alone (0x1) writes nothing.
        if ((flags & 0x6L) != 0L && collapsedView instanceof TextView) {
            TextViewBindingAdapter.setText((TextView) collapsedView, title);
        }
    }
}
