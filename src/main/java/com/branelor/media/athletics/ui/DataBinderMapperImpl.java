/*
 * Maps the two athletics layouts to their binding classes for the data binding library.
 * getDataBinder turns an incoming layout id into a small local code through layoutCodes, checks
 * that the root view's tag is the one exact string expected for that layout, and then builds
 * AthleticsBinding or AthleticScoreBinding. getLayoutId goes the other way, from a tag back to a
 * layout id, through LayoutTags. Both tables are filled by static initializers when the class
 * loads, so they are ready before any method runs. collectDependencies names the other mappers
 * this one is combined with.
 */
package com.branelor.media.athletics.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.athletics.AthleticScoreBinding;
import app.ui.athletics.AthleticsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean "not one of these layouts".
     */
    private static final int LAYOUT_ATHLETICSFRAGMENT = 1;
    private static final int LAYOUT_ATHLETICSLISTITEM = 2;

    /**
     * Keyed by layout id and valued by a local code. It is declared above the static block so that
     * it exists before the puts run. Each entry needs a matching case in getDataBinder and a
     * matching tag in LayoutTags.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);

    static {
        layoutCodes.put(R.layout.athletics_fragment, LAYOUT_ATHLETICSFRAGMENT);
        layoutCodes.put(R.layout.athletics_list_item, LAYOUT_ATHLETICSLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list of new mapper instances on every call; the capacity of 10 equals the
        // number of entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.api.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.athletics.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id outside the two layouts gives 0 here, skips the whole block and ends in the null
        // return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ATHLETICSFRAGMENT: {
                    // Example: the athletics_fragment layout id gives code 1; a tag of
                    // "layout/athletics_list_item_0" then fails this check and throws, instead of
                    // falling through to case 2.
                    if ("layout/athletics_fragment_0".equals(tag)) {
                        return new AthleticsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for athletics_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ATHLETICSLISTITEM: {
                    if ("layout/athletics_list_item_0".equals(tag)) {
                        return new AthleticScoreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for athletics_list_item is invalid. Received: " + tag);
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
        // Reverses getDataBinder's lookup; a tag the map does not hold gives null, which becomes
        // 0.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutTags {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/athletics_fragment_0", R.layout.athletics_fragment);
            tagToLayoutId.put("layout/athletics_list_item_0", R.layout.athletics_list_item);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
