/*
 * Forwards its container and image view to BaseBinding2 in that order, inheriting the id and
 * view-model variables as well as inflate, whose return type stays BaseBinding2.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/** The base that ImageButtonBinding names; the views and variables are held by {@link BaseBinding2}. */
public abstract class ImageButtonBindingBase extends BaseBinding2 {
    protected ImageButtonBindingBase(DataBindingComponent component, View root, int localFieldCount, ConstraintLayout container, ImageView imageView) {
        super(component, root, localFieldCount, container, imageView);
    }
}
