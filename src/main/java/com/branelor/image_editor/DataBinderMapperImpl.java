/*
 * Resolves the image editor's four layouts to their binding classes. layoutIds turns a layout
 * resource id into an index 1 to 4, and getDataBinder walks a nested if/else ladder on that index,
 * checks that the root view's tag matches the layout's tag string, and builds the binding.
 * getLayoutId maps a tag string back to the resource id through ImageEditorTags. The array
 * overload binds nothing itself; it either returns null or throws on a missing tag.
 */
package com.branelor.image_editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.databinding2.CameraPickerBinding;
import app.databinding2.CropImageBinding;
import app.databinding2.ImageButtonBinding;
import app.databinding2.SelectableThumbnailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, so the > 0
     * checks separate this module's layouts from foreign ones.
     */
    public static final SparseIntArray layoutIds;

    // Maps each layout tag to its layout resource id.
    public static class ImageEditorTags {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(4);

        static {
            layoutIdsByTag.put("layout/activity_image_editor_0", Integer.valueOf(R.layout.activity_image_editor));
            // Each key is "layout/" plus the layout name plus "_0", matching the tag strings
            // getDataBinder compares.
            layoutIdsByTag.put("layout/empty_position_item_0", Integer.valueOf(R.layout.empty_position_item));
            layoutIdsByTag.put("layout/fragment_choose_input_photo_0", Integer.valueOf(R.layout.fragment_choose_input_photo));
            layoutIdsByTag.put("layout/image_item_0", Integer.valueOf(R.layout.image_item));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.activity_image_editor, 1);
        sparseIntArray.put(R.layout.empty_position_item, 2);
        sparseIntArray.put(R.layout.fragment_choose_input_photo, 3);
        sparseIntArray.put(R.layout.image_item, 4);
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
        // Example: R.layout.fragment_choose_input_photo gives 3, so a view tagged
        // "layout/fragment_choose_input_photo_0" yields a CameraPickerBinding. The binding chosen
        // for each layout is fixed by the branch, not derived from the layout's name.
        int layoutId2 = layoutIds.get(layoutId);
        if (layoutId2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (layoutId2 != 1) {
                // Each step of the ladder handles one index in its else branch and passes the rest
                // inward. An index that reaches the innermost test and isn't 4 falls out to return
                // null.
                if (layoutId2 != 2) {
                    if (layoutId2 != 3) {
                        if (layoutId2 == 4) {
                            if ("layout/image_item_0".equals(tag)) {
                                return new SelectableThumbnailBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
                        }
                    } else if ("layout/fragment_choose_input_photo_0".equals(tag)) {
                        return new CameraPickerBinding(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for fragment_choose_input_photo is invalid. Received: " + tag);
                    }
                } else if ("layout/empty_position_item_0".equals(tag)) {
                    return new ImageButtonBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for empty_position_item is invalid. Received: " + tag);
                }
            } else if ("layout/activity_image_editor_0".equals(tag)) {
                return new CropImageBinding(bindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for activity_image_editor is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here is bound from several root views, so an owned layout with a tagged first
        // view returns null. Only a missing tag on views[0] throws, and the short-circuit order
        // means views[0] is read only when the array is non-empty.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag gives 0. For example, "layout/image_item_0" gives
        // R.layout.image_item, and the first call initializes ImageEditorTags.
        if (tag == null || (tmpVal = (Integer) ImageEditorTags.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
