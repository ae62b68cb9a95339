/*
 * Holds the onboarding card's views and inflates its fixed layout through DataBindingUtil, which
 * returns the concrete subclass built for that layout. There are no variables, so setVariable
 * always returns false and invalidateAll only schedules a rebind.
 */
package app.binding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

import io.alterac.blurkit.BlurLayout;

/** The views of onboarding_dialog: a blurred card with a title, a message and a "Got it" button. */
public abstract class OnboardingDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton dismissButton;
    @NonNull
    public final BlurLayout blurLayout;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;

    protected OnboardingDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            MaterialButton dismissButton, BlurLayout blurLayout, TextView message, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.dismissButton = dismissButton;
        this.blurLayout = blurLayout;
        this.message = message;
        this.title = title;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Delegates to DataBindingUtil.inflate with the layout fixed. As with LayoutInflater, a null
     * root means nothing is attached and no layout parameters are taken from a parent. With
     * attachToRoot true, the card is added to root, but the binding still belongs to the card's
     * own views.
     */
    @NonNull
    public static OnboardingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.onboarding_dialog, root, attachToRoot);
    }
}
