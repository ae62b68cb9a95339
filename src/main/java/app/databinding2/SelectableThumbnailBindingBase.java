/*
 * Adds no members of its own: a subclass reaches BaseBinding4's constructor through this one,
 * passing the layout's container and its two image views in that order.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/** The base that SelectableThumbnailBinding names; the views and variables are held by {@link BaseBinding4}. */
public abstract class SelectableThumbnailBindingBase extends BaseBinding4 {
    protected SelectableThumbnailBindingBase(DataBindingComponent component, View root, int localFieldCount, ConstraintLayout container, ImageView thumbnailImage, ImageView altTextMissingIcon) {
        // The arguments go on by position, so their order must stay as BaseBinding4 expects it.
        super(component, root, localFieldCount, container, thumbnailImage, altTextMissingIcon);
    }
}
