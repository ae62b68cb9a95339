/*
 * Binds a subscribe menu layout that has a title, a list of items and a done button, but no
 * binding variables. The constructor only finds the views and marks the initial bind as pending,
 * and executeBindings just clears that mark because there is nothing to set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

public class SubscribeMenuBinding extends SubscribeBindingBase {

    /**
     * All three views have plain ids and no binding expressions, so they reach slots 1 to 3
     * through this map. Slot 0 is the tagged root.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.subscribeTitle, 1);
        VIEW_IDS.put(R.id.subscribeElements, 2);
        VIEW_IDS.put(R.id.menuDoneButton, 3);
    }

    /**
     * Only bit 1 is used, and it means the initial bind is owed. hasPendingBindings returns true
     * until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SubscribeMenuBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 4, null, VIEW_IDS));
    }

    private SubscribeMenuBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        super(dataBindingFeatureComponent, view, 0, (MaterialButton) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i4){
        return false;
    }

    
    @Override
    public void executeBindings() {
        // There is nothing to write to the views, so the pass only clears the dirty bits.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }



}
