/*
 * Exposes the views of submission_history_fragment and holds the AssignmentViewModel bound to
 * them. The subclass implements setViewModel, and setVariable forwards id 34 to it. The two
 * inflate helpers build the binding either for a parent or detached. historyList is set from
 * rvSubmissionHistory in the constructor, so both names always refer to the same RecyclerView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.assignment.AssignmentViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The submission history screen (submission_history_fragment); its list is historyList.
 */
public abstract class BaseAssignmentDetailsBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout clAssignmentDetails;
    public final RecyclerView rvSubmissionHistory;
    public final MaterialToolbar toolbar;
    @Nullable
    protected AssignmentViewModel viewModel;

    protected BaseAssignmentDetailsBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, ConstraintLayout clAssignmentDetails, RecyclerView rvSubmissionHistory, MaterialToolbar toolbar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clAssignmentDetails = clAssignmentDetails;
        this.rvSubmissionHistory = rvSubmissionHistory;
        this.toolbar = toolbar;
        this.historyList = rvSubmissionHistory;
    }

    public abstract void setViewModel(@Nullable AssignmentViewModel viewModel);

    @Nullable
    public AssignmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A value that isn't an AssignmentViewModel throws
        // ClassCastException, while null reaches setViewModel.
        if (variableId == 34) {
            setViewModel((AssignmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static BaseAssignmentDetailsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.submission_history_fragment, root, attachToRoot);
    }

    public static BaseAssignmentDetailsBinding inflate(LayoutInflater inflater) {
        // With a null root, the layout_ attributes on the layout's root view have no parent to
        // resolve against, so the caller must attach the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.submission_history_fragment, null, false);
    }

    /**
     * It is declared after the methods but is still final, so every constructor must assign it
     * exactly once, as the one above does.
     */
    public final RecyclerView historyList;

}
