/*
 * Binds the five selection_dialog layouts. getDataBinder turns an R.layout id into a local number
 * from 1 to 5 through a sparse array, checks the root view's tag against that layout's
 * "layout/<name>_0" string, and builds the matching class from app.selection.databinding.
 * getLayoutId reads the reverse map from tag to layout id, and only the base adapters mapper is
 * listed as a dependency.
 */
package com.branelor.selection_bottom_dialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the picker sheet layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run from 1 to 5 and are never 0, because 0 is what the sparse array returns
     * for an unknown layout id.
     */
    private static final int LAYOUT_SELECTIONDIALOG = 1;

    private static final int LAYOUT_SELECTIONDIALOGDONEBUTTON = 2;

    private static final int LAYOUT_SELECTIONDIALOGLISTHEADER = 3;

    private static final int LAYOUT_SELECTIONDIALOGLISTITEM = 4;

    private static final int LAYOUT_SELECTIONDIALOGRADIOLISTITEM = 5;

    /**
     * Capacity 5, one slot per layout put in the static block below. Adding a layout means a new
     * constant, a put here, a case in getDataBinder and a tag in InnerLayoutIdLookup.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_dialog, LAYOUT_SELECTIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_dialog_done_button, LAYOUT_SELECTIONDIALOGDONEBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_dialog_list_header, LAYOUT_SELECTIONDIALOGLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_dialog_list_item, LAYOUT_SELECTIONDIALOGLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_dialog_radio_list_item, LAYOUT_SELECTIONDIALOGRADIOLISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.selection_dialog_list_header maps to 3, so only the list header
        // case is tried.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout of another module gives 0 here and skips straight to the null at the end.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Tags are required: without one the view cannot be tied to its layout, so the call
            // fails instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_SELECTIONDIALOG: {
                    // equals is called on the constant, so a tag of any type is accepted; a
                    // non-String tag simply fails to match and throws below.
                    if ("layout/selection_dialog_0".equals(tag)) {
                        return new app.selection.databinding.SelectionDialogBindingImpl(component, view);
                    }
                    // Each case throws on a wrong tag rather than falling through to the next
                    // case, so a view inflated from one layout is never bound as another.
                    throw new IllegalArgumentException("The tag for selection_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_SELECTIONDIALOGDONEBUTTON: {
                    if ("layout/selection_dialog_done_button_0".equals(tag)) {
                        return new app.selection.databinding.SelectionDialogDoneButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_done_button is invalid. Received: " + tag);
                }
                case LAYOUT_SELECTIONDIALOGLISTHEADER: {
                    if ("layout/selection_dialog_list_header_0".equals(tag)) {
                        return new app.selection.databinding.SelectionDialogListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_list_header is invalid. Received: " + tag);
                }
                case LAYOUT_SELECTIONDIALOGLISTITEM: {
                    if ("layout/selection_dialog_list_item_0".equals(tag)) {
                        return new app.selection.databinding.SelectionDialogListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_SELECTIONDIALOGRADIOLISTITEM: {
                    if ("layout/selection_dialog_radio_list_item_0".equals(tag)) {
                        return new app.selection.databinding.SelectionDialogRadioListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_radio_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is not one of the five layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view is inspected, and only for the presence of a tag.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // None of the five layouts has a multi-view case, so every call that gets past the tag
        // check still returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching InnerLayoutIdLookup, so its map is not filled.
        if (tag == null) {
            return 0;
        }
        // Unboxing a null would throw, hence the explicit 0 for tags not in the map; for example,
        // "layout/selection_dialog_0" gives R.layout.selection_dialog.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Only the base adapters mapper is chained; no other module's mapper is listed.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose static block runs on the first read of sKeys, which keeps the five-entry
     * map lazy.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/selection_dialog_0", R.layout.selection_dialog);
            sKeys.put("layout/selection_dialog_done_button_0", R.layout.selection_dialog_done_button);
            sKeys.put("layout/selection_dialog_list_header_0", R.layout.selection_dialog_list_header);
            sKeys.put("layout/selection_dialog_list_item_0", R.layout.selection_dialog_list_item);
            sKeys.put("layout/selection_dialog_radio_list_item_0", R.layout.selection_dialog_radio_list_item);
        }
    }
}
