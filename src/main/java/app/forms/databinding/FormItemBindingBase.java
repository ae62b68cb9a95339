/*
 * Adds nothing to FormsV2ListItemBinding; its constructor hands every argument straight to the
 * parent, so it behaves exactly like that binding.
 */
package app.forms.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

/**
 * The forms list row binding as its Impl names its base.
 */
public abstract class FormItemBindingBase extends FormsV2ListItemBinding {

    protected FormItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView endIcon) {
        super(bindingComponent, root, localFieldCount, endIcon);
    }
}
