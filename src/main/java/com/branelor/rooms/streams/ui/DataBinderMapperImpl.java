/*
 * Matches the stream screen's two layouts to their generated binding classes. A layout id is
 * mapped to a local number through a sparse array, the root view's tag is checked against the
 * expected "layout/<name>_0" string, and the matching BindingImpl is built. getLayoutId maps the
 * same tag strings back to layout ids.
 */
package com.branelor.rooms.streams.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.streams.databinding.StreamsFragmentBindingImpl;
import app.streams.databinding.StreamsItemBindingImpl;

/** Binding mapper for the class stream's layouts: the stream and its post rows. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are nonzero because a sparse array lookup answers 0 for an id it lacks.
   */
  private static final int LAYOUT_STREAMSFRAGMENT = 1;

  private static final int LAYOUT_STREAMSITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streams_fragment, LAYOUT_STREAMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streams_item, LAYOUT_STREAMSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.streams_item becomes 2 and needs the tag "layout/streams_item_0"; an
    // unknown id gives 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root view cannot be matched to its layout, so this throws rather than
      // guessing.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_STREAMSFRAGMENT: {
          if ("layout/streams_fragment_0".equals(tag)) {
            return new StreamsFragmentBindingImpl(component, view);
          }
          // Any other tag throws, so a view is never bound with a class built for a different
          // layout.
          throw new IllegalArgumentException("The tag for streams_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_STREAMSITEM: {
          if ("layout/streams_item_0".equals(tag)) {
            return new StreamsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for streams_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is no binding, and the layout is not even looked up.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several views, so the array form returns null even after the
    // tag check passes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unmatched tags return 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 fits the four mappers added below; the streams provider mapper adds nothing but
    // its own base adapters dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.streams.provider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Filled on the first use of sKeys, so the tag map costs nothing until getLayoutId needs it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/streams_fragment_0", R.layout.streams_fragment);
      sKeys.put("layout/streams_item_0", R.layout.streams_item);
    }
  }
}
