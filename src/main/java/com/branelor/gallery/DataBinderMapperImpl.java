/*
 * Resolves the gallery module's two layouts to their binding classes. layoutIds turns a layout
 * resource id into index 1 or 2, getDataBinder picks the binding from that index after checking
 * the root view's tag, and getLayoutId maps a tag string back to the resource id through
 * GalleryTags. collectDependencies supplies the base adapters, core, core_ui and theme mappers for
 * layouts outside this module.
 */
package com.branelor.gallery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.binding3.ActivityGalleryBinding;
import app.binding3.ZoomImageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id. A missing key reads as 0, so an index above 0 marks a layout
     * this module owns.
     */
    public static final SparseIntArray layoutIds;

    // Maps each layout tag to its layout resource id.
    public static class GalleryTags {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(2);

        static {
            layoutIdsByTag.put("layout/gallery_activity_0", Integer.valueOf(R.layout.gallery_activity));
            layoutIdsByTag.put("layout/gallery_item_0", Integer.valueOf(R.layout.gallery_item));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.gallery_activity, 1);
        sparseIntArray.put(R.layout.gallery_item, 2);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core_ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.gallery_item gives 2, and a view tagged "layout/gallery_item_0" yields
        // a ZoomImageBinding. A tag that doesn't match throws with the layout's name in the
        // message, and a foreign id returns null.
        int layoutId2 = layoutIds.get(layoutId);
        if (layoutId2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (layoutId2 != 1) {
                if (layoutId2 == 2) {
                    if ("layout/gallery_item_0".equals(tag)) {
                        return new ZoomImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
                }
            } else if ("layout/gallery_activity_0".equals(tag)) {
                return new ActivityGalleryBinding(bindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for gallery_activity is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Neither layout is bound from several root views, so a tagged first view on an owned
        // layout still returns null. Only a missing tag on views[0] throws, and views[0] is read
        // only after the array is known to be non-empty.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Null and unknown tags both give 0. The first call initializes GalleryTags and fills its
        // map.
        if (tag == null || (tmpVal = (Integer) GalleryTags.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
