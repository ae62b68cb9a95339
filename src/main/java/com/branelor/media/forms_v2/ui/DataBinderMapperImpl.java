/*
 * Resolves data binding classes for the two forms list layouts. A layout resource id is first
 * turned into a small local id. For a known layout, the root view's tag must name that exact
 * layout before the binding is built; an unknown layout gives null. getLayoutId works the other
 * way, from a tag back to the layout resource id.
 */
package com.branelor.media.forms_v2.ui;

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
 * Maps the forms list layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * unknown.
     */
    private static final int LAYOUT_FORMSV2LISTFRAGMENT = 1;

    private static final int LAYOUT_FORMSV2LISTITEM = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_v2_list_fragment, LAYOUT_FORMSV2LISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_v2_list_item, LAYOUT_FORMSV2LISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero means the layout is not one of these two, so the method returns null instead of
        // failing.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Without a tag on the root there is no way to check which layout it came from, so
            // binding fails at once.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FORMSV2LISTFRAGMENT: {
                    // For example, a root inflated from forms_v2_list_item but passed with the
                    // list fragment id carries "layout/forms_v2_list_item_0" and throws here
                    // instead of getting the wrong binding.
                    if ("layout/forms_v2_list_fragment_0".equals(tag)) {
                        return new app.forms.databinding.FormsListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_v2_list_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FORMSV2LISTITEM: {
                    if ("layout/forms_v2_list_item_0".equals(tag)) {
                        return new app.forms.databinding.FormItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_v2_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup.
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
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in the table, maps to 0, the no-layout value.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keeping the map in a nested holder class means it is filled only when getLayoutId first
     * reads it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/forms_v2_list_fragment_0", R.layout.forms_v2_list_fragment);
            sKeys.put("layout/forms_v2_list_item_0", R.layout.forms_v2_list_item);
        }
    }
}
