/*
 * Binds a menu layout made of a blur layout, a floating action button and a recycler view, and
 * wires the button's click to the class section view model. setViewModel stores the model, sets
 * dirty bit 1 and requests a rebind. The constructor sets bit 2, and executeBindings attaches the
 * button listener only when that bit is present. A click posts a new navigation event on the view
 * model if one has been set. The recycler view is only looked up by id here; no data is bound to
 * it.
 */
package app.classes.binding;

import app.midania.ClassSectionViewModel;
import app.util.Event;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.OnClickListener;

import com.branelor.wolfpoint.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;

public class ClassSectionMenuBinding extends ComponentBindingBase implements OnClickListener.Listener {

    /**
     * Views found by id that have no binding expressions, mapped to their slot in the bindings
     * array; the recycler view takes slot 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.rv_classes_section_menu, 2);
    }

    public ClassSectionMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the blur layout, 1 is the button and 2 is the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ClassSectionMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BlurLayout) bindings[0], (FloatingActionButton) bindings[1], (RecyclerView) bindings[2]);
        blurLayout.setTag(null);
        fab.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new OnClickListener(this, 1);
        synchronized (this) {
            // Only bit 2 is pending, so the first pass attaches the button listener. The bit 1 set
            // by setViewModel causes a rebind, but no binding step depends on it.
            mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ClassSectionViewModel classSectionViewModel) {
        // The model is read again at click time, so a model set after the first bind still
        // receives clicks.
        mData = classSectionViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        ClassSectionViewModel classSectionViewModel = mData;
        boolean bl = classSectionViewModel != null;
        if (bl) {
            // Without a view model the click is ignored.
            classSectionViewModel.navigateEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            l = mDirtyFlags;
            // The flags are taken and cleared under the lock so that a change arriving during
            // binding triggers another pass.
            mDirtyFlags = 0L;
        }
        // Bit 2 is set only by the constructor, so the listener is attached once.
        if ((l & 2L) != 0L) {
            fab.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
}
