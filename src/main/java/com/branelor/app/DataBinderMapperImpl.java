/*
 * Builds Android data-binding objects for 22 layouts and maps each layout's root-view tag back to
 * its layout resource id. Given a root view and a layout resource id, getDataBinder turns the id
 * into a small index through INTERNAL_LAYOUT_ID_LOOKUP, picks the switch case for that index,
 * checks the view's tag and constructs the binding class for that case. getLayoutId goes the other
 * way, reading LayoutTagLookup.TAG_TO_LAYOUT_ID to turn a tag such as "layout/home_fragment_0"
 * into its resource id. collectDependencies returns the other mappers that the data-binding
 * library also consults. The two static tables and the switch must list the same layouts with the
 * same tag strings.
 */
package com.branelor.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.LiveFeedBinding;
import app.binding2.CombineFeedBinding;
import app.binding2.DocumentViewerBinding;
import app.binding2.DocumentDownloadBinding;
import app.binding2.DocumentRowBinding;
import app.binding2.FolderRowBinding;
import app.binding2.MainScaffoldBinding;
import app.binding2.DocumentFileItemBinding;
import app.binding2.SingleLayoutBinding;
import app.binding2.EventFeedItemBinding;
import app.binding2.HomeCardBinding;
import app.binding2.LiveFeedBinding2;
import app.binding2.NewsArticleBinding;
import app.binding2.HomeFeedBinding;
import app.binding2.PostImagesBinding;
import app.binding2.ClassesSchoolsMenuBinding;
import app.binding2.SchoolsMenuBinding;
import app.binding2.SchoolItemBinding;
import app.binding2.SubscribeMenuBinding;
import app.binding2.CheckBoxItemBinding;
import app.binding2.SectionsMenuBinding;
import app.binding2.IconTextItemBinding;

/**
 * Each layout appears in three places: a put in the static block below, a case in the single-view
 * getDataBinder, and a tag entry in LayoutTagLookup. Adding or renaming a layout means changing
 * all three. If the put is missing, getDataBinder returns null. If the case is missing, the switch
 * falls through to null. If the tag entry is missing, getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local indices used in getDataBinder.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a key that was never put,
        // and getDataBinder reads 0 as "not a layout of this mapper". A layout given index 0 could
        // never be reached. Keys are resource ids, and each value must be unique and match one
        // case label.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.combined_feed_fragment, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_detail_fragment, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_download_dialog_fragment, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_file_item, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_folder_item, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_fragment, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_interaction_dialog, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_fragment, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_home_feed_list_item, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_home_feed_see_all_item, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_list_live_feed_item, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_list_news_item, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_feed_fragment, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_feed_list_item, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_fragment, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_item, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_subscribe, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_subscribe_item, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_menu_fragment, 21);
        // The highest index, 22, equals the number of puts and the initial capacity given to the
        // SparseIntArray above.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_menu_item, 22);
    }

    /**
     * Builds a fresh list on every call, with a new instance of each mapper. The first entry comes
     * from the androidx base adapters library, and the rest come from the app's other modules. The
     * list keeps the order of the add calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 55 equals the number of add calls that follow, so the backing array is
        // never enlarged while the list is filled.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(55);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.api.DataBinderMapperImpl());
        arrayList.add(new com.branelor.app.classes_menu.DataBinderMapperImpl());
        arrayList.add(new com.branelor.app.filters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        arrayList.add(new com.branelor.assignments_list.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.assignments_list.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.attachments.DataBinderMapperImpl());
        arrayList.add(new com.branelor.auth.login.DataBinderMapperImpl());
        arrayList.add(new com.branelor.auth.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.badges.DataBinderMapperImpl());
        arrayList.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.class_section_menu.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core_ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.db.DataBinderMapperImpl());
        arrayList.add(new com.branelor.gallery.DataBinderMapperImpl());
        arrayList.add(new com.branelor.image_editor.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.athletics.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.athletics.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.dining.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.dining.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.events.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.events.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.forms.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.forms.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.forms_v2.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.news.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.news.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.notifications.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.notifications.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.pages.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.pages.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.settings.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.settings.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.staff.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.media.staff.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.class_info.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.class_info.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.message_thread.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.message_thread.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.messages.list.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.messages.list.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.streams.provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.rooms.streams.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.schools_app_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
        arrayList.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        arrayList.add(new com.branelor.theme.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Handles layouts that inflate to a single root view. An id missing from
     * INTERNAL_LAYOUT_ID_LOOKUP gives 0, and the method returns null without reading the view. For
     * a known id, the view must carry a tag equal to its case's exact string, or an exception is
     * thrown. For example, R.layout.home_fragment maps to 13. Case 13 compares the tag with
     * "layout/home_fragment_0" and, on a match, returns a new HomeFeedBinding over that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read once, before the switch, so a missing tag fails in the same way for
            // all 22 layouts. The message therefore does not say which layout was being bound.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class for each layout is fixed only by its case, not by matching names.
            // For example, documents_fragment builds MainScaffoldBinding and main_activity builds
            // ClassesSchoolsMenuBinding. A tag that names the right layout with another suffix,
            // such as "_1", still reaches that case's throw, and the message includes the received
            // tag.
            switch (localizedLayoutId) {
                case 1: {
                    // The constant string is the receiver of equals, so a tag that is not a String
                    // compares false and leads to the IllegalArgumentException below rather than a
                    // ClassCastException.
                    if ("layout/combined_feed_fragment_0".equals(tag)) {
                        return new CombineFeedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for combined_feed_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/documents_detail_fragment_0".equals(tag)) {
                        return new DocumentViewerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_detail_fragment is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/documents_download_dialog_fragment_0".equals(tag)) {
                        return new DocumentDownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_download_dialog_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/documents_file_item_0".equals(tag)) {
                        return new DocumentRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_file_item is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/documents_folder_item_0".equals(tag)) {
                        return new FolderRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_folder_item is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/documents_fragment_0".equals(tag)) {
                        return new MainScaffoldBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/documents_interaction_dialog_0".equals(tag)) {
                        return new DocumentFileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_interaction_dialog is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/empty_fragment_0".equals(tag)) {
                        return new SingleLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_fragment is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/events_home_feed_list_item_0".equals(tag)) {
                        return new EventFeedItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for events_home_feed_list_item is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/events_home_feed_see_all_item_0".equals(tag)) {
                        return new HomeCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for events_home_feed_see_all_item is invalid. Received: " + tag);
                }
                // This case builds LiveFeedBinding2, while the live_feed_fragment case further
                // down builds LiveFeedBinding. These are two separate classes, so each layout must
                // keep its own constructor.
                case 11: {
                    if ("layout/home_feed_list_live_feed_item_0".equals(tag)) {
                        return new LiveFeedBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_feed_list_live_feed_item is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/home_feed_list_news_item_0".equals(tag)) {
                        return new NewsArticleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_feed_list_news_item is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/home_fragment_0".equals(tag)) {
                        return new HomeFeedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/live_feed_fragment_0".equals(tag)) {
                        return new LiveFeedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for live_feed_fragment is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/live_feed_list_item_0".equals(tag)) {
                        return new PostImagesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for live_feed_list_item is invalid. Received: " + tag);
                }
                // Index 16 is main_activity, whose root view is bound with
                // ClassesSchoolsMenuBinding and not with a class named after the activity.
                case 16: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new ClassesSchoolsMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/schools_menu_fragment_0".equals(tag)) {
                        return new SchoolsMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for schools_menu_fragment is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/schools_menu_item_0".equals(tag)) {
                        return new SchoolItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for schools_menu_item is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/schools_menu_subscribe_0".equals(tag)) {
                        return new SubscribeMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for schools_menu_subscribe is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/schools_menu_subscribe_item_0".equals(tag)) {
                        return new CheckBoxItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for schools_menu_subscribe_item is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/sections_menu_fragment_0".equals(tag)) {
                        return new SectionsMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sections_menu_fragment is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/sections_menu_item_0".equals(tag)) {
                        return new IconTextItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sections_menu_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached when layoutId is not in the lookup table, where localizedLayoutId is 0. It is
        // also reached when an index from the table has no matching case. Null means this mapper
        // supplies no binding for the id.
        return null;
    }

    /**
     * Handles layouts inflated into several root views. A null or empty array returns null at
     * once. For an id in the table, the first view must carry a tag or a RuntimeException is
     * thrown. This overload has no per-layout cases, so every path that does not throw ends in
     * null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Uses the same index table as the single-view overload, so the same 0-means-unknown rule
        // applies.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected. The tags of any later views in the array are not read.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns null for every id passed in. This mapper keeps no table of binding variable names to
     * look them up from.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Reverse lookup from a root view's tag to its layout resource id. A null tag or a tag missing
     * from the table gives 0. For example, "layout/empty_fragment_0" gives
     * R.layout.empty_fragment. INTERNAL_LAYOUT_ID_LOOKUP maps that id to 8, whose case accepts
     * that same tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // The null check comes first so that a null tag is answered with 0 before the map is
        // queried.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.TAG_TO_LAYOUT_ID.get(tag);
        // The null check comes before unboxing because an absent key makes get return null, and
        // unboxing it straight into int would throw a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        /**
         * Keys must match, character for character, the strings tested in getDataBinder's cases.
         * An entry whose string differs would give a resource id whose case then rejects the tag.
         * With the default load factor of 0.75, a capacity of 22 rounds up to a 32-slot table with
         * a resize threshold of 24, so the 22 entries below fit without rehashing.
         */
        public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<>(22);

        static {
            // Each key is "layout/", then the layout name, then "_0". Each value is that layout's
            // resource id, which is also a key of INTERNAL_LAYOUT_ID_LOOKUP.
            TAG_TO_LAYOUT_ID.put("layout/combined_feed_fragment_0", R.layout.combined_feed_fragment);
            TAG_TO_LAYOUT_ID.put("layout/documents_detail_fragment_0", R.layout.documents_detail_fragment);
            TAG_TO_LAYOUT_ID.put("layout/documents_download_dialog_fragment_0", R.layout.documents_download_dialog_fragment);
            TAG_TO_LAYOUT_ID.put("layout/documents_file_item_0", R.layout.documents_file_item);
            TAG_TO_LAYOUT_ID.put("layout/documents_folder_item_0", R.layout.documents_folder_item);
            TAG_TO_LAYOUT_ID.put("layout/documents_fragment_0", R.layout.documents_fragment);
            TAG_TO_LAYOUT_ID.put("layout/documents_interaction_dialog_0", R.layout.documents_interaction_dialog);
            TAG_TO_LAYOUT_ID.put("layout/empty_fragment_0", R.layout.empty_fragment);
            TAG_TO_LAYOUT_ID.put("layout/events_home_feed_list_item_0", R.layout.events_home_feed_list_item);
            TAG_TO_LAYOUT_ID.put("layout/events_home_feed_see_all_item_0", R.layout.events_home_feed_see_all_item);
            TAG_TO_LAYOUT_ID.put("layout/home_feed_list_live_feed_item_0", R.layout.home_feed_list_live_feed_item);
            TAG_TO_LAYOUT_ID.put("layout/home_feed_list_news_item_0", R.layout.home_feed_list_news_item);
            TAG_TO_LAYOUT_ID.put("layout/home_fragment_0", R.layout.home_fragment);
            TAG_TO_LAYOUT_ID.put("layout/live_feed_fragment_0", R.layout.live_feed_fragment);
            TAG_TO_LAYOUT_ID.put("layout/live_feed_list_item_0", R.layout.live_feed_list_item);
            // The main_activity tag maps to R.layout.main_activity, and getDataBinder maps that id
            // to index 16, the ClassesSchoolsMenuBinding case.
            TAG_TO_LAYOUT_ID.put("layout/main_activity_0", R.layout.main_activity);
            TAG_TO_LAYOUT_ID.put("layout/schools_menu_fragment_0", R.layout.schools_menu_fragment);
            TAG_TO_LAYOUT_ID.put("layout/schools_menu_item_0", R.layout.schools_menu_item);
            TAG_TO_LAYOUT_ID.put("layout/schools_menu_subscribe_0", R.layout.schools_menu_subscribe);
            TAG_TO_LAYOUT_ID.put("layout/schools_menu_subscribe_item_0", R.layout.schools_menu_subscribe_item);
            TAG_TO_LAYOUT_ID.put("layout/sections_menu_fragment_0", R.layout.sections_menu_fragment);
            // This is the 22nd entry, so the map holds one tag per layout listed in
            // INTERNAL_LAYOUT_ID_LOOKUP.
            TAG_TO_LAYOUT_ID.put("layout/sections_menu_item_0", R.layout.sections_menu_item);
        }
    }
}
