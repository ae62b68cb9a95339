/*
 * Holds the gallery layout's five views for code that drives them directly. There are no bound
 * variables, so setVariable rejects every id and invalidateAll only schedules a rebind.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The gallery screen (gallery_activity): pager, counter and close button. */
public abstract class GalleryBindingBase extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final FloatingActionButton closeButton;
    public final TextView counterText;
    public final ViewPager2 viewPager;


    /**
     * Each parameter fills the field of the same name, and no view is aliased here, unlike in
     * GalleryItemBinding.
     */
    protected GalleryBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, CoordinatorLayout rootLayout, ConstraintLayout constraintLayout, FloatingActionButton closeButton, TextView counterText, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.closeButton = closeButton;
        this.counterText = counterText;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so any setVariable call on this binding is a no-op.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
