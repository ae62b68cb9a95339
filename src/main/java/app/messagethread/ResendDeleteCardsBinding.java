/*
 * Maps a layout that holds a title text and two cards, passes them to the base class from slots 1
 * to 3, and binds no data to them. The constructor sets a single dirty bit and requests a rebind,
 * and executeBindings only clears that bit. hasPendingBindings is therefore true from construction
 * until that first pass runs.
 */
package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.card.MaterialCardView;

public class ResendDeleteCardsBinding
        extends BaseResendDeleteCardsBinding {

    /**
     * Pins the title to slot 1 and the two cards to slots 2 and 3; the root layout takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public ResendDeleteCardsBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ResendDeleteCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All three child views are found by id, so only the root's tag is cleared after the super
        // call.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[3], (MaterialCardView) bindings[2],
                (TextView) bindings[1]);


        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Unlike the model bindings, only bit 0x1 is used here, because there is no model to
            // track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.cv_resend, 2);
        viewsWithIds.put(R.id.cv_delete, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // this layout has no binding expressions, so only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
