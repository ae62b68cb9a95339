/*
 * Connects the two dining layouts to FragmentDiningBindingImpl and ItemDiningBindingImpl. A call
 * to getDataBinder maps the layout id to a local code through layoutCodes, requires the root
 * view's tag to equal the exact string for that layout, and returns the matching binding. Any
 * other tag throws, and a layout id outside the table yields null. LayoutTags holds the reverse
 * table from tag to layout id, which getLayoutId reads. Both tables are filled once, when the
 * class is initialised.
 */
package com.branelor.media.dining.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.dining.databinding.FragmentDiningBindingImpl;
import app.dining.databinding.ItemDiningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The static block below fills this array, so the array has to be declared before that block.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);

    /**
     * These are compile-time constants, so declaring them after layoutCodes does not change the
     * values the static block stores. Neither is 0, because 0 is what layoutCodes.get returns for
     * an unknown id.
     */
    private static final int LAYOUT_DININGFRAGMENT = 1;
    private static final int LAYOUT_DININGLISTITEM = 2;

    static {
        layoutCodes.put(R.layout.dining_fragment, LAYOUT_DININGFRAGMENT);
        layoutCodes.put(R.layout.dining_list_item, LAYOUT_DININGLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list with new mapper instances on each call; seven entries, matching the capacity.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.dining.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id reads as 0, which fails the test below and leads to the null
        // return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag throws before any case is tried, so a view without a tag fails even
            // for a valid layout id.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DININGFRAGMENT: {
                    // Example: the dining_list_item id maps to code 2, so only the tag
                    // "layout/dining_list_item_0" produces ItemDiningBindingImpl; the fragment's
                    // tag here throws.
                    if ("layout/dining_fragment_0".equals(tag)) {
                        return new FragmentDiningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DININGLISTITEM: {
                    if ("layout/dining_list_item_0".equals(tag)) {
                        return new ItemDiningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
        // A tag the map does not hold gives null, which is turned into 0.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutTags {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/dining_fragment_0", R.layout.dining_fragment);
            tagToLayoutId.put("layout/dining_list_item_0", R.layout.dining_list_item);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
