/*
 * Holds the views of the form details screen for a data-binding subclass and accepts one variable,
 * the form view model, under id 34. Every view but one arrives from the subclass constructor.
 * requiredPendingLabel is instead looked up in the root.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.multipleselection.FormViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * The form details screen (form_v2_details_fragment): toolbar, question cards and the bottom bar. The label of the required questions left after a send is found by its id.
 */
public abstract class FormDetailsBindingBase extends ViewDataBinding {
    public final AppCompatImageButton backButton;
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout container;
    public final MaterialButton finishButton;
    public final MaterialButton nextButton;
    public final AppCompatTextView privacyPolicyLink;
    public final AppCompatTextView requiredLabel;
    public final RecyclerView rvQuestions;
    public final MaterialButton submitButton;
    public final AppCompatTextView title;
    public final ConstraintLayout toolbar;
    /** Shown while required questions are left unanswered after a send was tried. */
    public final View requiredPendingLabel;
    protected FormViewModel viewModel;

    protected FormDetailsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageButton backButton, ConstraintLayout bottomBar, ConstraintLayout container, MaterialButton finishButton, MaterialButton nextButton, AppCompatTextView privacyPolicyLink, AppCompatTextView requiredLabel, RecyclerView rvQuestions, MaterialButton submitButton, AppCompatTextView title, ConstraintLayout toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.container = container;
        this.finishButton = finishButton;
        this.nextButton = nextButton;
        this.privacyPolicyLink = privacyPolicyLink;
        this.requiredLabel = requiredLabel;
        this.rvQuestions = rvQuestions;
        this.submitButton = submitButton;
        this.title = title;
        this.toolbar = toolbar;
        // Looked up once and never refreshed. findViewById returns null when no view under root
        // has this id, so code that uses the field has to allow for null.
        this.requiredPendingLabel = root.findViewById(com.branelor.wolfpoint.R.id.requiredPendingLabel);
    }

    public FormViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model id is known. A value of another type fails the cast, and every other
        // id returns false.
        if (variableId == 34) {
            setViewModel((FormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; which views refresh depends on the subclass.
        requestRebind();
    }
}
