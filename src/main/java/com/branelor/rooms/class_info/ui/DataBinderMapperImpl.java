/*
 * Connects the two class-info layouts to their data binding classes: TeacherDetailBinding for
 * class_info_fragment and TeacherListItemBinding2 for teacher_list_item. A resource id passes
 * through layoutIds to a local number, 1 or 2. getDataBinder switches on that number and requires
 * the root view's tag to match before it constructs the binding. getLayoutId maps a tag back to
 * its resource id through ClassInfoLayoutLookup. collectDependencies names six other mappers,
 * whose layouts are not handled here.
 */
package com.branelor.rooms.class_info.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.teachers.detail.TeacherDetailBinding;
import app.teachers.detail.TeacherListItemBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Values 1 and 2 stay above 0, the number SparseIntArray.get returns for an unknown key, so the
   * check in getDataBinder can tell them apart from foreign layouts.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.class_info_fragment, 1);
    layoutIds.put(R.layout.teacher_list_item, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added, and a fresh list is returned on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.class_info.provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
    result.add(new com.branelor.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.teacher_list_item maps to 2. With the tag "layout/teacher_list_item_0"
    // this returns a TeacherListItemBinding2, and with any other tag it throws.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be checked against the expected string, so an owned layout
      // fails here rather than falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/class_info_fragment_0".equals(tag)) {
            return new TeacherDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for class_info_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/teacher_list_item_0".equals(tag)) {
            return new TeacherListItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for teacher_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even a known layout with a tagged first view returns null, because neither layout has a
    // binding built from several views.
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
    // Null and unknown tags both end as 0, the same value that means "not found" in
    // getDataBinder's table.
    Integer tmpVal = ClassInfoLayoutLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper translates no BR ids and returns null for all of them.
    return null;
  }

  public static class ClassInfoLayoutLookup {
    /**
     * Must hold the same tag strings that getDataBinder compares, or getLayoutId and getDataBinder
     * would disagree about which layouts exist.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);

    static {
      layoutIdsByTag.put("layout/class_info_fragment_0", R.layout.class_info_fragment);
      layoutIdsByTag.put("layout/teacher_list_item_0", R.layout.teacher_list_item);
    }
  }
}
