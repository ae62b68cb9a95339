/*
 * Data binding base for the forms screen. It exposes the app bar, title, fields container, and
 * sent overlay with its content as public views. It keeps the FormsViewModel for the subclass to
 * set and routes variable id 34 to setViewModel. FormsFragmentBinding2 implements it and fills
 * these fields through the protected constructor.
 */
package formsbinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import forms.ui.FormsViewModel;

/**
 * The forms screen (forms_fragment): the section title, the fields container and the overlay shown once sent.
 */
public abstract class FormsFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ConstraintLayout clFormsFragmentContainer;
    public final View overlay;
    public final View overlayContent;
    public final TextView tvTitle;
    protected FormsViewModel viewModel;

    protected FormsFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBar, ConstraintLayout clFormsFragmentContainer, View overlay, View overlayContent, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.clFormsFragmentContainer = clFormsFragmentContainer;
        this.overlay = overlay;
        this.overlayContent = overlayContent;
        this.tvTitle = tvTitle;
    }

    public FormsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormsViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is taken; returning false tells the caller that any other id is not a
        // variable of this layout.
        if (variableId == 34) {
            setViewModel((FormsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
