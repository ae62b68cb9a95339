/*
 * Resolves this module's two layouts to their binding classes through the androidx data binding
 * mapper contract. The static layoutIds table turns a layout resource id into a local index, 1 or
 * 2, and getDataBinder uses that index to pick a branch and check the root view's tag before
 * building the binding. getLayoutId runs the reverse path, from a tag string back to the resource
 * id, through ClassSectionMenuTags. collectDependencies names the mappers of other modules so
 * their layouts can be resolved alongside these.
 */
package com.branelor.class_section_menu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.classes.binding.ClassMenuItemBinding;
import app.classes.binding.ClassSectionMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id. SparseIntArray.get returns 0 for an absent key, so any index
     * above 0 means the layout belongs to this module.
     */
    public static final SparseIntArray layoutIds;

    // Maps each layout tag to its layout resource id.
    public static class ClassSectionMenuTags {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(2);

        static {
            // Keys are "layout/" plus the layout name plus "_0", the same strings getDataBinder
            // compares with the view tag.
            layoutIdsByTag.put("layout/class_section_menu_fragment_0", Integer.valueOf(R.layout.class_section_menu_fragment));
            layoutIdsByTag.put("layout/class_section_menu_item_0", Integer.valueOf(R.layout.class_section_menu_item));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.class_section_menu_fragment, 1);
        sparseIntArray.put(R.layout.class_section_menu_item, 2);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(7);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.api.DataBinderMapperImpl());
        arrayList.add(new com.branelor.badges.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core_ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.class_section_menu_item gives 2, so a view tagged
        // "layout/class_section_menu_item_0" yields a ClassMenuItemBinding, while a layout id from
        // another module gives 0 and falls through to return null.
        int layoutId2 = layoutIds.get(layoutId);
        if (layoutId2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // On a layout this module owns, a missing tag is an error rather than a null
                // result.
                throw new RuntimeException("view must have a tag");
            } else if (layoutId2 != 1) {
                if (layoutId2 == 2) {
                    if ("layout/class_section_menu_item_0".equals(tag)) {
                        return new ClassMenuItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_item is invalid. Received: " + tag);
                }
            } else if ("layout/class_section_menu_fragment_0".equals(tag)) {
                return new ClassSectionMenuBinding(bindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for class_section_menu_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of this module's layouts is handled for several root views, so an owned layout with
        // a tagged first view still returns null and only a missing tag on views[0] throws. The
        // conditions short-circuit in order, so views[0] is read only once the array is known to
        // be non-empty.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both give 0. The first call here is what initializes
        // ClassSectionMenuTags and fills its map.
        if (tag == null || (tmpVal = (Integer) ClassSectionMenuTags.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return null;
    }
}
