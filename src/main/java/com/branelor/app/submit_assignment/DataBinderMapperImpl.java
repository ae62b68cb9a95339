/*
 * Maps the four data binding layouts of the submit assignment module to their binding classes. A
 * layout id is first turned into a small local constant through a SparseIntArray, and the root
 * view's tag must then match that layout's tag before a binding is built. A second map turns a tag
 * string back into a layout id. Layouts it does not know give null or 0, and the base adapters
 * mapper is its one dependency, so the data binding library asks that mapper too.
 */
package com.branelor.app.submit_assignment;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AssignmentDetailsBinding;
import app.databinding.DeleteAttachmentBinding;
import app.databinding.SubmissionHistoryItemBinding;
import app.databinding.SubmitAssignmentBinding;
import com.branelor.wolfpoint.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Picks the binding class for the submit module's four layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means the layout does not belong to this module.
     */
    private static final int LAYOUT_SUBMITASSIGNMENTFRAGMENT = 1;
    private static final int LAYOUT_SUBMISSIONHISTORYFRAGMENT = 2;
    private static final int LAYOUT_SUBMISSIONATTACHMENTLISTITEM = 3;
    private static final int LAYOUT_SUBMISSIONHISTORYLISTITEM = 4;

    /**
     * Sized for the four layouts put in the static block below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submit_assignment_fragment, LAYOUT_SUBMITASSIGNMENTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submission_history_fragment, LAYOUT_SUBMISSIONHISTORYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submission_attachment_list_item, LAYOUT_SUBMISSIONATTACHMENTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submission_history_list_item, LAYOUT_SUBMISSIONHISTORYLISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id not put in the static block gives 0, skips the switch and ends
        // in null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view without a tag cannot be matched to a layout variant, so this throws instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_SUBMITASSIGNMENTFRAGMENT:
                    // Only the _0 tag is accepted; any other tag on this layout throws instead of
                    // falling back to null.
                    if ("layout/submit_assignment_fragment_0".equals(tag)) {
                        return new SubmitAssignmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submit_assignment_fragment is invalid. Received: " + tag);
                case LAYOUT_SUBMISSIONHISTORYFRAGMENT:
                    if ("layout/submission_history_fragment_0".equals(tag)) {
                        return new AssignmentDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submission_history_fragment is invalid. Received: " + tag);
                case LAYOUT_SUBMISSIONATTACHMENTLISTITEM:
                    if ("layout/submission_attachment_list_item_0".equals(tag)) {
                        return new DeleteAttachmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submission_attachment_list_item is invalid. Received: " + tag);
                case LAYOUT_SUBMISSIONHISTORYLISTITEM:
                    if ("layout/submission_history_list_item_0".equals(tag)) {
                        return new SubmissionHistoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submission_history_list_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-view roots are bound here, so both branches give null.
        if (views == null || views.length == 0) {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // These keys must stay the same strings that the getDataBinder switch compares, or a
        // layout found here would throw there.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable ids are mapped here, so every id gives null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The library also asks this dependency for layouts and ids this mapper does not answer.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A holder class, so the tag map is built only when getLayoutId first touches it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(4);

        static {
            sKeys.put("layout/submit_assignment_fragment_0", R.layout.submit_assignment_fragment);
            sKeys.put("layout/submission_history_fragment_0", R.layout.submission_history_fragment);
            sKeys.put("layout/submission_attachment_list_item_0", R.layout.submission_attachment_list_item);
            sKeys.put("layout/submission_history_list_item_0", R.layout.submission_history_list_item);
        }
    }
}
