/*
 * Forwards every argument unchanged and in order to BaseBinding's constructor, so inflate,
 * setVariable and getViewModel are all inherited from there. BaseBinding.inflate still returns
 * BaseBinding, so a caller that needs this type must cast.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

/** The base that CropImageBinding names; the views and the variable are held by {@link BaseBinding}. */
public abstract class CropImageBindingBase extends BaseBinding {
    /**
     * It takes the same eleven views as BaseBinding. Since three of them are MaterialButtons, a
     * reordered list would still compile, so the order must match BaseBinding's.
     */
    protected CropImageBindingBase(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, MaterialButton publishButton, MaterialButton cancelButton, MaterialButton cropButton, CoordinatorLayout rootLayout, CropImageView cropImageView, RecyclerView imagesList, TextInputEditText textField, TextInputLayout altTextLayout, MaterialToolbar toolbar, TextView titleText) {
        super(component, root, localFieldCount, appBarLayout, publishButton, cancelButton, cropButton, rootLayout, cropImageView, imagesList, textField, altTextLayout, toolbar, titleText);
    }
}
