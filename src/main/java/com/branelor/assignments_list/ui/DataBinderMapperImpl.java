/*
 * Maps the two assignment-list layouts to their binding classes for the Android data binding
 * library. getDataBinder turns a layout resource id into a local number through layoutIds, checks
 * that the root view's tag is the expected string, and only then builds the binding. getLayoutId
 * does the reverse lookup, from tag to resource id, through TagLookup. collectDependencies lists
 * the mappers of other modules, whose layouts this mapper does not handle.
 */
package com.branelor.assignments_list.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments.databinding.AssignmentSubmissionBinding;
import app.attachments.databinding.AssignmentsListFragmentBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ASSIGNMENTLISTITEM = 1;
    private static final int LAYOUT_ASSIGNMENTSLISTFRAGMENT = 2;
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * mean the layout is not one of this mapper's.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.assignment_list_item, 1);
        layoutIds.put(R.layout.assignments_list_fragment, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the eleven mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.assignments_list.provider.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.auth.provider.DataBinderMapperImpl());
        result.add(new com.branelor.badges.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example R.layout.assignments_list_fragment gives 2, while a resource id from another
        // module gives 0 and falls through to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views of other layouts need no tag here.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ASSIGNMENTLISTITEM:
                    // The tag must match exactly. A known layout with any other tag throws rather
                    // than returning null, so a mismatch is never passed quietly to another
                    // mapper.
                    if ("layout/assignment_list_item_0".equals(tag)) {
                        return new AssignmentSubmissionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assignment_list_item is invalid. Received: " + tag);
                case LAYOUT_ASSIGNMENTSLISTFRAGMENT:
                    if ("layout/assignments_list_fragment_0".equals(tag)) {
                        return new AssignmentsListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assignments_list_fragment is invalid. Received: " + tag);
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a multi-view binding, so this overload never builds one. It
        // returns null for missing or empty views, an unknown layout or a tagged first view, and
        // throws when a known layout's first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag gives 0, the same no-match value that layoutIds uses.
        if (tag == null || (tmpVal = TagLookup.tagLayoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public static class TagLookup {
        public static final HashMap<String, Integer> tagLayoutIds = new HashMap<>(2);

        static {
            tagLayoutIds.put("layout/assignment_list_item_0", Integer.valueOf(R.layout.assignment_list_item));
            tagLayoutIds.put("layout/assignments_list_fragment_0", Integer.valueOf(R.layout.assignments_list_fragment));
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable ids are named here, so every id maps to null.
        return null;
    }
}
