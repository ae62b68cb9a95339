/*
 * Connects the single login layout to its binding class for the Android data binding library.
 * getDataBinder checks that the root view of R.layout.login_fragment carries the expected tag
 * before building the binding, and getLayoutId maps that tag back to the resource id.
 */
package com.branelor.auth.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import loginbindings.LoginFragmentBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LOGINFRAGMENT = 1;
    /**
     * Holds one entry with local number 1. Any other resource id reads back as 0 from
     * SparseIntArray.get.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.login_fragment, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.api.DataBinderMapperImpl());
        result.add(new com.branelor.auth.provider.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // With only one layout, an if takes the place of a switch. 1 is LAYOUT_LOGINFRAGMENT.
            if (localizedLayoutId == LAYOUT_LOGINFRAGMENT) {
                if ("layout/login_fragment_0".equals(tag)) {
                    return new LoginFragmentBinding(component, view);
                }
                // A known layout with the wrong tag throws rather than returning null.
                throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Login has no multi-view binding, so this overload never builds one. It returns null for
        // missing or empty views, unknown layouts or a tagged first view.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() != null) {
            return null;
        }
        // Reached only when the layout is login_fragment and the first view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unlisted tag gives 0.
        if (tag == null || (tmpVal = TagLookup.tagLayoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No variable names are kept, so this always returns null.
        return null;
    }

    public static class TagLookup {
        public static final HashMap<String, Integer> tagLayoutIds = new HashMap<>(1);

        static {
            tagLayoutIds.put("layout/login_fragment_0", Integer.valueOf(R.layout.login_fragment));
        }
    }
}
