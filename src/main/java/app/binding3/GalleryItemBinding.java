/*
 * Holds one gallery page's single zoomable image, exposed under three field names, and binds no
 * variables.
 */
package app.binding3;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jsibbold.zoomage.ZoomageView;

/** A page of the gallery (gallery_item): one zoomable image. */
public abstract class GalleryItemBinding extends ViewDataBinding {
    public final ZoomageView zoomageView;
    /**
     * image and galleryImage are the same ZoomageView as zoomageView, all three set from one
     * parameter.
     */
    public final ZoomageView image;
    public final ZoomageView galleryImage;


    protected GalleryItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ZoomageView zoomageView) {
        super(bindingComponent, root, localFieldCount);
        this.zoomageView = zoomageView;
        this.image = zoomageView;
        this.galleryImage = zoomageView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
