/*
 * Turns the filters dialog's three data binding layouts into bindings. The layout resource id maps
 * to a local constant, the root view's tag must match "layout/<name>_0", and the switch builds the
 * dialog, done button or item binding, which come from different packages. getLayoutId answers the
 * same mapping from the tag side, and collectDependencies adds only the base adapters mapper.
 */
package com.branelor.app.filters;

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
 * Maps the filters dialog layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Numbered from 1 so that the 0 the SparseIntArray returns for a missing key means the layout
     * is not handled here.
     */
    private static final int LAYOUT_FILTERSDIALOG = 1;

    private static final int LAYOUT_FILTERSDIALOGDONEBUTTON = 2;

    private static final int LAYOUT_FILTERSDIALOGITEM = 3;

    /**
     * Sized for the three layouts below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog, LAYOUT_FILTERSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog_done_button, LAYOUT_FILTERSDIALOGDONEBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog_item, LAYOUT_FILTERSDIALOGITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For example, a layout of another module is absent from the lookup, gives 0 and ends with
        // null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A view without a tag cannot be told apart, so the call throws instead of
                // guessing.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FILTERSDIALOG: {
                    // Only the _0 tag is accepted; any other tag on a filters layout throws
                    // IllegalArgumentException naming that tag.
                    if ("layout/filters_dialog_0".equals(tag)) {
                        return new filters.FiltersDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FILTERSDIALOGDONEBUTTON: {
                    if ("layout/filters_dialog_done_button_0".equals(tag)) {
                        return new app.filters.databinding.FiltersDialogDoneButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_done_button is invalid. Received: " + tag);
                }
                case LAYOUT_FILTERSDIALOGITEM: {
                    if ("layout/filters_dialog_item_0".equals(tag)) {
                        return new filters.FiltersDialogItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No multi-view binding is built for these layouts, so even a passing tag check returns
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This mapper gives no names for variable ids.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Lets the bindings here use the stock adapters of the data binding library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/filters_dialog_0", R.layout.filters_dialog);
            sKeys.put("layout/filters_dialog_done_button_0", R.layout.filters_dialog_done_button);
            sKeys.put("layout/filters_dialog_item_0", R.layout.filters_dialog_item);
        }
    }
}
