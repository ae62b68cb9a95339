/*
 * Resolves the six attachment layouts to binding objects for the Android data binding library.
 * getDataBinder turns a layout resource id into a local number through layoutIds, requires the
 * root view to carry a tag, and builds a binding only when that tag equals the layout's expected
 * string. The expandable attachment list is the one layout that can also be bound from an array of
 * root views, and both getDataBinder overloads build the same binding class for it. getLayoutId
 * answers the reverse question from a tag, and collectDependencies names the mappers of the
 * modules this one relies on.
 */
package com.branelor.attachments;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding4.ActionButtonsBinding;
import app.binding4.ExpandableAttachmentListBinding2;
import app.binding4.GoogleDriveLinkBinding;
import app.binding4.ImageItemBinding;
import app.binding4.LinkFormBinding;
import app.binding4.WebViewBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ATTACHMENTDIALOGFRAGMENT = 1;
    private static final int LAYOUT_ATTACHMENTVIEWERFRAGMENT = 2;
    private static final int LAYOUT_EXPANDABLEATTACHMENTLIST = 3;
    private static final int LAYOUT_EXPANDABLEATTACHMENTLISTITEM = 4;
    private static final int LAYOUT_GOOGLEDRIVELINKDIALOGFRAGMENT = 5;
    private static final int LAYOUT_INSERTLINKDIALOGFRAGMENT = 6;
    /**
     * Values 1 to 6 match the LAYOUT_ constants used in the switch. 0 is left free because
     * SparseIntArray.get returns it for unknown keys.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(R.layout.attachment_dialog_fragment, 1);
        layoutIds.put(R.layout.attachment_viewer_fragment, 2);
        layoutIds.put(R.layout.expandable_attachment_list, 3);
        layoutIds.put(R.layout.expandable_attachment_list_item, 4);
        layoutIds.put(R.layout.google_drive_link_dialog_fragment, 5);
        layoutIds.put(R.layout.insert_link_dialog_fragment, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.api.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.image_editor.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id that was not put in layoutIds yields 0 and skips straight to the null
        // return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only known layouts must be tagged, and a missing tag on one of them throws before
            // the switch.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ATTACHMENTDIALOGFRAGMENT:
                    if ("layout/attachment_dialog_fragment_0".equals(tag)) {
                        return new ActionButtonsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attachment_dialog_fragment is invalid. Received: " + tag);
                case LAYOUT_ATTACHMENTVIEWERFRAGMENT:
                    if ("layout/attachment_viewer_fragment_0".equals(tag)) {
                        return new WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attachment_viewer_fragment is invalid. Received: " + tag);
                case LAYOUT_EXPANDABLEATTACHMENTLIST:
                    if ("layout/expandable_attachment_list_0".equals(tag)) {
                        // This binding takes an array of root views, so the single view is wrapped
                        // in a one-element array to use the same constructor as the multi-view
                        // overload.
                        return new ExpandableAttachmentListBinding2(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for expandable_attachment_list is invalid. Received: " + tag);
                case LAYOUT_EXPANDABLEATTACHMENTLISTITEM:
                    if ("layout/expandable_attachment_list_item_0".equals(tag)) {
                        return new ImageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for expandable_attachment_list_item is invalid. Received: " + tag);
                case LAYOUT_GOOGLEDRIVELINKDIALOGFRAGMENT:
                    if ("layout/google_drive_link_dialog_fragment_0".equals(tag)) {
                        return new GoogleDriveLinkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for google_drive_link_dialog_fragment is invalid. Received: " + tag);
                case LAYOUT_INSERTLINKDIALOGFRAGMENT:
                    if ("layout/insert_link_dialog_fragment_0".equals(tag)) {
                        return new LinkFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for insert_link_dialog_fragment is invalid. Received: " + tag);
            }
        }
        // Null means this mapper does not own the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int localizedLayoutId;
        // Missing or empty views and foreign layouts return null before any tag is read, so
        // views[0] is touched only once the array has an element.
        if (views == null || views.length == 0 || (localizedLayoutId = layoutIds.get(layoutId)) <= 0) {
            return null;
        }
        // Only the first view's tag is checked. It must be present for any known layout, even one
        // that has no multi-view binding.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Local number 3 is LAYOUT_EXPANDABLEATTACHMENTLIST. For example, a tagged first view of
        // insert_link_dialog_fragment (6) returns null here instead of a binding.
        if (localizedLayoutId != 3) {
            return null;
        }
        if ("layout/expandable_attachment_list_0".equals(tag)) {
            // The whole array is passed on, unlike the single-view overload, which wraps one view.
            return new ExpandableAttachmentListBinding2(component, views);
        }
        throw new IllegalArgumentException("The tag for expandable_attachment_list is invalid. Received: " + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // For example "layout/expandable_attachment_list_0" returns
        // R.layout.expandable_attachment_list, while null or an unlisted tag returns 0.
        if (tag == null || (tmpVal = TagLookup.tagLayoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public static class TagLookup {
        /**
         * Keys are the exact tag strings that getDataBinder compares against, so a tag must appear
         * in both places to map both ways.
         */
        public static final HashMap<String, Integer> tagLayoutIds = new HashMap<>(6);

        static {
            tagLayoutIds.put("layout/attachment_dialog_fragment_0", Integer.valueOf(R.layout.attachment_dialog_fragment));
            tagLayoutIds.put("layout/attachment_viewer_fragment_0", Integer.valueOf(R.layout.attachment_viewer_fragment));
            tagLayoutIds.put("layout/expandable_attachment_list_0", Integer.valueOf(R.layout.expandable_attachment_list));
            tagLayoutIds.put("layout/expandable_attachment_list_item_0", Integer.valueOf(R.layout.expandable_attachment_list_item));
            tagLayoutIds.put("layout/google_drive_link_dialog_fragment_0", Integer.valueOf(R.layout.google_drive_link_dialog_fragment));
            tagLayoutIds.put("layout/insert_link_dialog_fragment_0", Integer.valueOf(R.layout.insert_link_dialog_fragment));
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable names are kept, so any id gives null.
        return null;
    }
}
