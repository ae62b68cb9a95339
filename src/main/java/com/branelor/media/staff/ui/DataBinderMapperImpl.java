/*
 * Maps the four staff layout resources to their data binding classes and back. A resource id is
 * first turned into a local number from 1 to 4 through layoutIds. getDataBinder switches on that
 * number and checks the root view's tag before it builds ButtonBinding, StaffMemberBinding,
 * StaffListBinding or StaffItemBinding. getLayoutId goes the other way, from tag string to
 * resource id, through StaffLayoutLookup. collectDependencies lists the mappers of nine other
 * packages, whose layouts are not handled by the tables here.
 */
package com.branelor.media.staff.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import staff.databinding.ButtonBinding;
import staff.databinding.StaffItemBinding;
import staff.databinding.StaffListBinding;
import staff.databinding.StaffMemberBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout this mapper does not own.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.staff_detail_button, 1);
    layoutIds.put(R.layout.staff_detail_element, 2);
    layoutIds.put(R.layout.staff_fragment, 3);
    layoutIds.put(R.layout.staff_list_item, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, and its capacity of 9 matches the nine mappers added
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.api.DataBinderMapperImpl());
    result.add(new com.branelor.core.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.gallery.DataBinderMapperImpl());
    result.add(new com.branelor.media.staff.provider.DataBinderMapperImpl());
    result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    result.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
    result.add(new com.branelor.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.staff_fragment gives 3 and reaches case 3. Any layout id not in the table
    // gives 0, skips the switch and ends in return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout this mapper owns but whose view has no tag fails with an exception instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only an exact match with this string builds the binding. Any other tag throws an
          // IllegalArgumentException that quotes the tag it received.
          if ("layout/staff_detail_button_0".equals(tag)) {
            return new ButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_detail_button is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/staff_detail_element_0".equals(tag)) {
            return new StaffMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_detail_element is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/staff_fragment_0".equals(tag)) {
            return new StaffListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/staff_list_item_0".equals(tag)) {
            return new StaffItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Only the first view's tag is checked, and no case here builds a binding from several views,
    // so every path ends in null or the missing-tag exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // Example: "layout/staff_fragment_0" yields R.layout.staff_fragment, while an unknown tag gets
    // null from the map and so returns 0.
    Integer tmpVal = StaffLayoutLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class StaffLayoutLookup {
    /**
     * Holds the same four tag strings that getDataBinder compares against, so adding a layout
     * means changing both tables together.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);

    static {
      layoutIdsByTag.put("layout/staff_detail_button_0", R.layout.staff_detail_button);
      layoutIdsByTag.put("layout/staff_detail_element_0", R.layout.staff_detail_element);
      layoutIdsByTag.put("layout/staff_fragment_0", R.layout.staff_fragment);
      layoutIdsByTag.put("layout/staff_list_item_0", R.layout.staff_list_item);
    }
  }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR id is translated by this mapper; every id gives null.
        return null;
    }
}
