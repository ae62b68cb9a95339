/*
 * Binds the two events layouts, events_fragment and events_list_item, to CalendarEventsBinding and
 * EventsListItemBinding. The lookup runs in two steps. layoutCodes turns the caller's layout id
 * into code 1 or 2, and then the view's tag must match the exact string for that code before a
 * binding is built. Any other layout id gives null. A missing or mismatched tag throws. LayoutTags
 * and getLayoutId give the reverse mapping from tag to layout id. All three places (layoutCodes,
 * the switch, and LayoutTags) must name the same layouts.
 */
package com.branelor.media.events.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import calendar.databinding.CalendarEventsBinding;
import calendar.databinding.EventsListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes begin at 1 because 0 is what SparseIntArray.get returns when a layout id is absent.
     */
    private static final int LAYOUT_EVENTSFRAGMENT = 1;
    private static final int LAYOUT_EVENTSLISTITEM = 2;

    /**
     * Must be declared before the static block that fills it; the capacity of 2 matches the two
     * entries.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);

    static {
        layoutCodes.put(R.layout.events_fragment, LAYOUT_EVENTSFRAGMENT);
        layoutCodes.put(R.layout.events_list_item, LAYOUT_EVENTSLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Ten mappers are added, matching the capacity. Each call creates new instances and a new
        // list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.events.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, an id that is not one of the two events layouts gives 0, so the method goes
        // straight to the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Checked before the switch, so a tagless view throws a RuntimeException whichever of
            // the two layouts was asked for.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_EVENTSFRAGMENT: {
                    // The tag must be exactly "layout/events_fragment_0". Any other value, such as
                    // the list item's tag, throws an IllegalArgumentException that includes the
                    // received tag.
                    if ("layout/events_fragment_0".equals(tag)) {
                        return new CalendarEventsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for events_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EVENTSLISTITEM: {
                    if ("layout/events_list_item_0".equals(tag)) {
                        return new EventsListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for events_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Only the first view's tag is checked; whether or not the id is known, the method ends by
        // returning null.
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
        // Any tag other than the two keys gives 0, the same value returned for a null tag.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutTags {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/events_fragment_0", R.layout.events_fragment);
            tagToLayoutId.put("layout/events_list_item_0", R.layout.events_list_item);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
