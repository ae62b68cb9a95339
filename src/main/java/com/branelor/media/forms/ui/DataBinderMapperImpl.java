/*
 * Handles a single layout, forms_fragment, producing FormsFragmentBinding2 when the view's tag is
 * the expected string. getDataBinder maps the layout id to code 1 through layoutCodes and throws
 * if the tag is missing or different. getLayoutId does the reverse through LayoutTags, returning 0
 * for unknown or null tags. collectDependencies lists the seven other mappers this one works with.
 */
package com.branelor.media.forms.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import forms.FormsFragmentBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The only code is 1; 0 is reserved for "not found", since SparseIntArray.get returns 0 for a
     * missing key.
     */
    private static final int LAYOUT_FORMSFRAGMENT = 1;

    /**
     * Declared before the static block so it exists when the block runs; holds one entry.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(1);

    static {
        layoutCodes.put(R.layout.forms_fragment, LAYOUT_FORMSFRAGMENT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list on each call, sized to the seven mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any id other than forms_fragment gives 0 and ends at the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FORMSFRAGMENT: {
                    // Only the exact tag "layout/forms_fragment_0" yields a binding; anything else
                    // throws with the received tag in the message.
                    if ("layout/forms_fragment_0".equals(tag)) {
                        return new FormsFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is built from several root views: after the checks the method returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags give null from the map, which is turned into 0.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutTags {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            tagToLayoutId.put("layout/forms_fragment_0", R.layout.forms_fragment);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
