/*
 * Holds the assignments screen's list, tab bar and count text, plus one bound variable, viewModel.
 * Subclasses implement setViewModel and store the value in the protected field that getViewModel
 * reads. setVariable maps the framework's id 34 to that setter, and the static inflate methods
 * build the binding for assignments_list_fragment.
 */
package app.attachments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.assignments.AssignmentsListViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The assignments list screen (assignments_list_fragment): the tabs, the count and the cards.
 */
public abstract class AssignmentsListBindingBase extends ViewDataBinding {
    public final RecyclerView assignmentsList;
    public final TabLayout tabLayout;
    public final TextView postCountText;
    @Nullable
    protected AssignmentsListViewModel viewModel;

    /**
     * The views come already looked up and are stored as given; nothing is bound to them here.
     */
    protected AssignmentsListBindingBase(DataBindingComponent component, View root, int localFieldCount, RecyclerView assignmentsList, TabLayout tabLayout, TextView postCountText) {
        super(component, root, localFieldCount);
        this.assignmentsList = assignmentsList;
        this.tabLayout = tabLayout;
        this.postCountText = postCountText;

    }

    public abstract void setViewModel(@Nullable AssignmentsListViewModel viewModel);

    @Nullable
    public AssignmentsListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is accepted. A value that is not an AssignmentsListViewModel throws
        // ClassCastException, and any other id returns false.
        if (variableId == 34) {
            setViewModel((AssignmentsListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static AssignmentsListBindingBase inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.assignments_list_fragment, root, attachToRoot);
    }

    /**
     * Same as the three-argument form with no parent and attachToRoot false.
     */
    public static AssignmentsListBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.assignments_list_fragment, null, false);
    }

}
