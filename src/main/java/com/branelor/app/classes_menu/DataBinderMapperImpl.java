/*
 * Resolves the classes menu's two data binding layouts. A layout resource id is turned into a
 * local constant, the root view's tag is checked against the expected "layout/<name>_0" value, and
 * the matching binding class is built. getLayoutId runs the reverse lookup from tag to resource,
 * and collectDependencies names the mappers of the libraries these layouts rely on.
 */
package com.branelor.app.classes_menu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ClassMenuItemBinding;
import app.binding.SchoolsMenuBinding;

/** Binding mapper for the classes menu's layouts: the menu and one class row. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because the lookup answers 0 for an unknown layout.
   */
  private static final int LAYOUT_CLASSESMENUITEM = 1;

  private static final int LAYOUT_CLASSESMENUFRAGMENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classes_menu_item, LAYOUT_CLASSESMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classes_menu_fragment, LAYOUT_CLASSESMENUFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout belongs to another mapper, so null is returned.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A layout inflated through data binding carries a tag, so a missing tag stops the call
        // here.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_CLASSESMENUITEM) {
        if ("layout/classes_menu_item_0".equals(tag)) {
          return new ClassMenuItemBinding(component, view);
        }
        // The layout belongs to this mapper but its tag differs, which raises an exception instead
        // of returning null.
        throw new IllegalArgumentException("The tag for classes_menu_item is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_CLASSESMENUFRAGMENT) {
        if ("layout/classes_menu_fragment_0".equals(tag)) {
          return new SchoolsMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for classes_menu_fragment is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Neither layout has a multi-root binding here, so after the tag check the answer is always
    // null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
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
    // An unknown tag gives 0, which matches the no-layout answer above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Besides the base adapters, the core UI module's mapper is included so that its layouts
    // resolve too.
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/classes_menu_item_0", R.layout.classes_menu_item);
      sKeys.put("layout/classes_menu_fragment_0", R.layout.classes_menu_fragment);
    }
  }
}
