/*
 * Resolves the binding classes for the news detail dialog, the news screen and a news list item. A
 * layout resource id maps to local id 1, 2 or 3. The root's tag must then match that same layout,
 * or the call throws. getLayoutId maps the three tags back to their layouts, and
 * collectDependencies returns the mappers this module relies on.
 */
package com.branelor.media.news.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.databinding.FragmentNewsBinding;
import news.databinding.ListItemNewsBinding;
import news.databinding.NewsDetailBinding;

/** Binds the news layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local ids choose the switch case; they start at 1 because a missing key in the
     * SparseIntArray reads as 0.
     */
    private static final int LAYOUT_NEWSDETAILDIALOGFRAGMENT = 1;
    private static final int LAYOUT_NEWSFRAGMENT = 2;
    private static final int LAYOUT_NEWSLISTITEM = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_dialog_fragment, LAYOUT_NEWSDETAILDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_fragment, LAYOUT_NEWSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item, LAYOUT_NEWSLISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout from another module yields 0 here and falls through to null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Without the root's tag the layout cannot be checked, so binding fails with a
            // RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case ends in a return or a throw, so no case falls into the next even though
            // there are no breaks.
            switch (localizedLayoutId) {
                case LAYOUT_NEWSDETAILDIALOGFRAGMENT:
                    // For example, a view inflated from news_fragment but passed with the detail
                    // dialog id carries "layout/news_fragment_0" and throws here.
                    if ("layout/news_detail_dialog_fragment_0".equals(tag)) {
                        return new NewsDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_detail_dialog_fragment is invalid. Received: " + tag);
                case LAYOUT_NEWSFRAGMENT:
                    if ("layout/news_fragment_0".equals(tag)) {
                        return new FragmentNewsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
                case LAYOUT_NEWSLISTITEM:
                    if ("layout/news_list_item_0".equals(tag)) {
                        return new ListItemNewsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_list_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse lookup: "layout/news_list_item_0" gives R.layout.news_list_item; any other tag
        // gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the base adapters mapper together with the core, core_ui and theme mappers, all
        // created anew on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class means the tag map is built on the first use of getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/news_detail_dialog_fragment_0", R.layout.news_detail_dialog_fragment);
            sKeys.put("layout/news_fragment_0", R.layout.news_fragment);
            sKeys.put("layout/news_list_item_0", R.layout.news_list_item);
        }
    }
}
