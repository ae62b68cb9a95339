/*
 * Turns the inflated root view of one of three conversations-list layouts into its binding class.
 * A layout id is first mapped through a sparse array to a small local number, and the root view's
 * tag must then equal that layout's "layout/<name>_0" string, or the call throws. getLayoutId goes
 * the other way, from tag string to layout id, through a lazily filled map, and
 * collectDependencies names the other mappers added to the chain.
 */
package com.branelor.rooms.messages.list.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.generated.bindings.ChatMessagesBinding;
import app.generated.bindings.ParticipantItemBinding;
import app.generated.bindings.ProfileItemBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Picks the binding for the conversations list's layouts, by R.layout id or by root tag. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get answers 0 for an unknown key, so 0 has
     * to mean "not a layout of this module".
     */
    private static final int LAYOUT_MESSAGESLISTFRAGMENT = 1;
    private static final int LAYOUT_MESSAGESLISTITEM = 2;
    private static final int LAYOUT_MESSAGESLISTGROUPITEM = 3;

    /**
     * Keyed by R.layout id; the capacity of 3 matches the three entries put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_list_fragment, LAYOUT_MESSAGESLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_list_item, LAYOUT_MESSAGESLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_list_group_item, LAYOUT_MESSAGESLISTGROUPITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.messages_list_item looks up to 2, while a layout from another
        // module looks up to 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Without a tag the layout cannot be confirmed, so this fails instead of returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_MESSAGESLISTFRAGMENT:
                    // The tag must match exactly; a view from a different layout throws below
                    // rather than being bound with the wrong class.
                    if ("layout/messages_list_fragment_0".equals(tag)) {
                        return new ChatMessagesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
                case LAYOUT_MESSAGESLISTITEM:
                    if ("layout/messages_list_item_0".equals(tag)) {
                        return new ParticipantItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
                case LAYOUT_MESSAGESLISTGROUPITEM:
                    if ("layout/messages_list_group_item_0".equals(tag)) {
                        return new ProfileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_list_group_item is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids outside the lookup; null means this mapper has no binding
        // for the id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no root to check, so it answers null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a missing tag throws even though no case
            // below builds a binding.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every layout id ends here, so this overload never yields a binding.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the no-layout answer; for example,
        // "layout/messages_list_item_0" gives R.layout.messages_list_item.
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
        // Besides the base adapters mapper, the core_ui mapper is listed so that its mappings are
        // in the chain as well.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose map is filled when sKeys is first read, so a mapper used only by layout
     * id never builds it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(3);

        static {
            sKeys.put("layout/messages_list_fragment_0", R.layout.messages_list_fragment);
            sKeys.put("layout/messages_list_item_0", R.layout.messages_list_item);
            sKeys.put("layout/messages_list_group_item_0", R.layout.messages_list_group_item);
        }
    }
}
