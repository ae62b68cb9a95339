/*
 * Binds a single zoomable image layout whose root view is itself the ZoomageView. Construction
 * maps the view, tags it with this binding, marks it dirty and requests a rebind. executeBindings
 * only clears the flags, and field changes never cause a rebind.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.jsibbold.zoomage.ZoomageView;

public class ZoomImageBinding extends GalleryItemBinding {

    /**
     * Every bit is set until the constructor sets it to 0x1; nonzero means a rebind is pending.
     */
    public long dirtyFlags = -1L;

    public ZoomImageBinding(DataBindingComponent bindingComponent, View view) {
        // A size of 1 with no id table leaves only slot 0, the root view, which is cast to
        // ZoomageView.
        super(bindingComponent, view,  0, 
        		 (ZoomageView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0] 
        		);

            zoomageView.setTag(null);

        view.setTag(R.id.dataBinding, this);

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
            // Cleared under the same lock that hasPendingBindings reads, so the two never see a
            // half-written value.
            synchronized (this) {

                dirtyFlags = 0x0L;
            }
        }
            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false ;
        }

} //end
