/*
 * Binds the gallery activity's layout to one object holding its coordinator root, constraint
 * layout, counter text, pager and close button. The public constructor has the library map the
 * views under the root into a five-slot array, and the private one casts each slot to its view
 * type for the superclass. Construction then tags the root with this binding, marks it dirty and
 * requests a rebind. There are no variables to bind, so executeBindings only clears the dirty
 * flags, after which hasPendingBindings reports false.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.wolfpoint.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityGalleryBinding extends GalleryBindingBase {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is not listed and is read
     * below as the CoordinatorLayout passed in as the root.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    
    static {
        VIEW_ID_INDEX.put(R.id.constraintLayout, 1);
        VIEW_ID_INDEX.put(R.id.tv_gallery_counter, 2);
        VIEW_ID_INDEX.put(R.id.vp_gallery_activity, 3);
        VIEW_ID_INDEX.put(R.id.fab_gallery_activity_close, 4);
    }
    
    /**
     * Starts with every bit set; the constructor narrows it to 0x1, and any nonzero value means a
     * rebind is still pending.
     */
    public long dirtyFlags = -1L;

    public ActivityGalleryBinding(DataBindingComponent bindingComponent, View view) {
        // Five is the array size: the root in slot 0 plus the four ids in VIEW_ID_INDEX.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_ID_INDEX));
    }

    // bindings holds the views under view, at the indexes given in VIEW_ID_INDEX
    private ActivityGalleryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,  0, 
        		 (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[1], (FloatingActionButton) bindings[4],
        		 (TextView) bindings[2], (ViewPager2) bindings[3] 
        		);

            rootLayout.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view.
        view.setTag(R.id.dataBinding, this);

        // The flags are written under this object's monitor because hasPendingBindings and
        // executeBindings read and clear them under the same lock.
        synchronized (this) {

            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

            @Override
            public boolean hasPendingBindings() {
                synchronized (this) {
                    if ( dirtyFlags != 0) {
                        return true;
                    }
                }
                return false;
            }

        @Override
        public void executeBindings() {
            synchronized (this) {

                dirtyFlags = 0x0L;
            }
        }
            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false ;
        }

} //end
