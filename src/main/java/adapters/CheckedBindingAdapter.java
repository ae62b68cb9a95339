/*
 * A static helper that passes a checked state to the data binding library's CompoundButton
 * adapter; its private constructor prevents instances.
 */
package adapters;

import android.widget.CompoundButton;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/** The checked state of a check box or radio button, as the bindings set it. */
public final class CheckedBindingAdapter {
    private CheckedBindingAdapter() {
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(view, checked);
    }
}
