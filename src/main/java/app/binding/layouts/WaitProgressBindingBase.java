/*
 * Exposes the single WaitProgress overlay of its layout, which the subclass constructor supplies.
 * No variables are declared, so setVariable returns false for every id and invalidateAll only
 * schedules a rebind.
 */
package app.binding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.WaitProgress;

/** The views of progress_indicator_dialog: the loading overlay alone. */
public abstract class WaitProgressBindingBase extends ViewDataBinding {
    @NonNull
    public final WaitProgress progressIndicatorContainer;

    protected WaitProgressBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            WaitProgress progressIndicatorContainer) {
        super(bindingComponent, root, localFieldCount);
        this.progressIndicatorContainer = progressIndicatorContainer;
    }

    /**
     * No id is accepted, since the layout binds no data.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
