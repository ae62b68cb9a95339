/*
 * Resolves the eight core UI layouts to their binding classes. A layout resource id is turned into
 * a local index 1 to 8 by layoutIds, the index selects a switch case, and the root view's tag must
 * match that layout's tag string before the binding is built. getLayoutId maps a tag string back
 * to the resource id through CoreUiTags. Only branelor_switch can be bound from an array of root
 * views; the array overload returns null for every other layout.
 */
package com.branelor.core_ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.binding.layouts.AddDocumentBinding;
import app.binding.layouts.BranelorSwitchBinding;
import app.binding.layouts.FileDownloadBinding;
import app.binding.layouts.GotItDialogBinding;
import app.binding.layouts.InsertLinkBinding;
import app.binding.layouts.LinkInputBinding;
import app.binding.layouts.WaitProgressBinding;
import app.binding.layouts.WebViewFragmentBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, which is below
     * every index stored here, so the > 0 checks below separate owned layouts from foreign ones.
     */
    public static final SparseIntArray layoutIds;

    // Maps each layout tag to its layout resource id.
    public static class CoreUiTags {
        /**
         * Keys are "layout/" plus the layout name plus "_0", the same strings the switch in
         * getDataBinder compares with the view tag.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(8);

        static {
            layoutIdsByTag.put("layout/branelor_switch_0", Integer.valueOf(R.layout.branelor_switch));
            layoutIdsByTag.put("layout/download_progress_button_0", Integer.valueOf(R.layout.download_progress_button));
            layoutIdsByTag.put("layout/fragment_add_document_dialog_0", Integer.valueOf(R.layout.fragment_add_document_dialog));
            layoutIdsByTag.put("layout/fragment_insert_link_dialog_0", Integer.valueOf(R.layout.fragment_insert_link_dialog));
            layoutIdsByTag.put("layout/fragment_insert_url_dialog_0", Integer.valueOf(R.layout.fragment_insert_url_dialog));
            layoutIdsByTag.put("layout/onboarding_dialog_0", Integer.valueOf(R.layout.onboarding_dialog));
            layoutIdsByTag.put("layout/progress_indicator_dialog_0", Integer.valueOf(R.layout.progress_indicator_dialog));
            layoutIdsByTag.put("layout/webview_fragment_0", Integer.valueOf(R.layout.webview_fragment));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(8);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.branelor_switch, 1);
        sparseIntArray.put(R.layout.download_progress_button, 2);
        sparseIntArray.put(R.layout.fragment_add_document_dialog, 3);
        sparseIntArray.put(R.layout.fragment_insert_link_dialog, 4);
        sparseIntArray.put(R.layout.fragment_insert_url_dialog, 5);
        sparseIntArray.put(R.layout.onboarding_dialog, 6);
        sparseIntArray.put(R.layout.progress_indicator_dialog, 7);
        sparseIntArray.put(R.layout.webview_fragment, 8);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters mapper and the core and theme mappers, so layouts from those
        // modules can be resolved alongside these.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core.DataBinderMapperImpl());
        arrayList.add(new com.branelor.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.onboarding_dialog gives 6, so a view tagged
        // "layout/onboarding_dialog_0" yields a GotItDialogBinding; an id from another module
        // gives 0 and the method returns null.
        int layoutId2 = layoutIds.get(layoutId);
        if (layoutId2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the full tag string, and a mismatch throws with the layout's name
            // in the message. An index with no case would leave the switch and return null.
            switch (layoutId2) {
                case 1:
                    if ("layout/branelor_switch_0".equals(tag)) {
                        // This binding's constructor takes an array of root views, so the single
                        // view is wrapped in a one-element array. That is the same constructor the
                        // array overload calls.
                        return new BranelorSwitchBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for branelor_switch is invalid. Received: " + tag);
                case 2:
                    if ("layout/download_progress_button_0".equals(tag)) {
                        return new FileDownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for download_progress_button is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_add_document_dialog_0".equals(tag)) {
                        return new AddDocumentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_document_dialog is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_insert_link_dialog_0".equals(tag)) {
                        return new InsertLinkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_insert_link_dialog is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_insert_url_dialog_0".equals(tag)) {
                        return new LinkInputBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_insert_url_dialog is invalid. Received: " + tag);
                case 6:
                    if ("layout/onboarding_dialog_0".equals(tag)) {
                        return new GotItDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_dialog is invalid. Received: " + tag);
                case 7:
                    if ("layout/progress_indicator_dialog_0".equals(tag)) {
                        return new WaitProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for progress_indicator_dialog is invalid. Received: " + tag);
                case 8:
                    if ("layout/webview_fragment_0".equals(tag)) {
                        return new WebViewFragmentBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Foreign layouts and empty input return null before views[0] is read, so an empty array
        // never raises an index error.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (layoutIds.get(layoutId) != 1) {
            return null;
        } else if (!"layout/branelor_switch_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for branelor_switch is invalid. Received: " + tag);
        } else {
            // The whole array is passed on, so every root view takes part in the binding, not just
            // views[0].
            return new BranelorSwitchBinding(bindingComponent, views);
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // The module's layouts declare no variables, so it has no BR names of its own.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Example: "layout/webview_fragment_0" gives R.layout.webview_fragment, and a null or
        // unknown tag gives 0. CoreUiTags is initialized on its first access, which happens here.
        if (tag == null || (tmpVal = (Integer) CoreUiTags.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
