/*
 * Resolves the three calendar layouts to their binding classes for the Android data binding
 * library. A layout resource id is mapped to a local number through layoutIds, the root view must
 * be tagged with the layout's expected string, and then the matching binding is built. Only
 * calendar_view can also be bound from several root views. getLayoutId gives the reverse mapping
 * from tag to resource id, and collectDependencies lists the mappers of the other modules.
 */
package com.branelor.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.calendar.databinding.CalendarDayBindingImpl;
import app.calendar.databinding.CalendarViewBindingImpl;
import app.calendar.databinding.RecyclerItemBindingImpl;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_CALENDARDAYITEM = 1;
    private static final int LAYOUT_CALENDARMONTHITEM = 2;
    private static final int LAYOUT_CALENDARVIEW = 3;
    /**
     * Local numbers 1 to 3 match the LAYOUT_ constants. Unlisted ids read back as 0, which
     * getDataBinder treats as a layout this mapper does not own.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.calendar_day_item, 1);
        layoutIds.put(R.layout.calendar_month_item, 2);
        layoutIds.put(R.layout.calendar_view, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example R.layout.calendar_month_item gives 2, which builds a RecyclerItemBindingImpl
        // once its tag matches.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout without a tag is an error, not a fall-through to other mappers.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CALENDARDAYITEM:
                    if ("layout/calendar_day_item_0".equals(tag)) {
                        return new CalendarDayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_day_item is invalid. Received: " + tag);
                case LAYOUT_CALENDARMONTHITEM:
                    if ("layout/calendar_month_item_0".equals(tag)) {
                        return new RecyclerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_month_item is invalid. Received: " + tag);
                case LAYOUT_CALENDARVIEW:
                    if ("layout/calendar_view_0".equals(tag)) {
                        // The single root view is wrapped in a one-element array because this
                        // binding is built from an array of views, as in the multi-view overload.
                        return new CalendarViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int localizedLayoutId;
        // Views are read only after the null and length checks, so views[0] exists below.
        if (views == null || views.length == 0 || (localizedLayoutId = layoutIds.get(layoutId)) <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        // The first view must be tagged for any of the three layouts, even the two that have no
        // multi-view binding.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only 3, LAYOUT_CALENDARVIEW, has a multi-view binding, so the day and month items return
        // null here.
        if (localizedLayoutId != 3) {
            return null;
        }
        if ("layout/calendar_view_0".equals(tag)) {
            return new CalendarViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // "layout/calendar_view_0" returns R.layout.calendar_view, while null or an unlisted tag
        // returns 0.
        if (tag == null || (tmpVal = TagLookup.tagLayoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public static class TagLookup {
        public static final HashMap<String, Integer> tagLayoutIds = new HashMap<>(3);

        static {
            tagLayoutIds.put("layout/calendar_day_item_0", Integer.valueOf(R.layout.calendar_day_item));
            tagLayoutIds.put("layout/calendar_month_item_0", Integer.valueOf(R.layout.calendar_month_item));
            tagLayoutIds.put("layout/calendar_view_0", Integer.valueOf(R.layout.calendar_view));
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No variable names are kept, so this always returns null.
        return null;
    }
}
