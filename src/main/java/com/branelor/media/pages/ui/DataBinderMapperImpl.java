/*
 * Builds the binding for the single pages layout. The layout resource id must map to local id 1,
 * and the root's tag must name pages_fragment before WebContentBinding is created. Any other
 * layout gives null. Multi-root calls bind through the first view, and getLayoutId maps the one
 * known tag back to its layout.
 */
package com.branelor.media.pages.ui;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.wolfpoint.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Maps this module's layouts to their bindings: the tag on a layout's root names the layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Only pages_fragment is listed, under local id 1; any other layout id reads as 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.pages_fragment, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns new core, core_ui and pages provider mappers on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.pages.provider.DataBinderMapperImpl());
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
            // The pages_fragment layout is bound with WebContentBinding only after its root tag
            // matches exactly.
            if (localizedLayoutId == 1) {
                if ("layout/pages_fragment_0".equals(tag)) {
                    return new app.webview.databinding.WebContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pages_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // The first view alone stands for a multi-root layout; a null or empty array gives null
        // before this.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // "layout/pages_fragment_0" maps back to R.layout.pages_fragment; any other tag gives 0.
        Integer id = InnerLayoutIdLookup.tagToLayoutId.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(1);

        static {
            tagToLayoutId.put("layout/pages_fragment_0", R.layout.pages_fragment);
        }
    }
}
