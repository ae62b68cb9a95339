/*
 * Maps the twelve layouts of the form details screen, covering the fragment and its question and
 * option items, to their binding classes. getDataBinder reads a local code from layoutCodes for
 * the incoming layout id, requires the view's tag to equal the exact string for that layout, and
 * constructs the one binding class paired with that code. LayoutTags holds the reverse table from
 * tag to layout id, which getLayoutId uses. Both tables are filled in static initializers when the
 * class loads. Adding a layout means adding a code, a layoutCodes entry, a switch case, and a
 * LayoutTags entry, all naming the same layout.
 */
package com.branelor.media.forms_v2.details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.PlainRootBinding;
import app.ui.binding.DropdownQuestionBinding;
import app.ui.binding.RecyclerQuestionBinding;
import app.ui.binding.SliderQuestionBinding;
import app.ui.binding.MixedQuestionBinding;
import app.ui.binding.RadioQuestionBinding;
import app.ui.binding.FormQuestionBinding;
import app.ui.binding.FormDetailsBinding;
import app.ui.binding.CheckBoxItemBinding;
import app.ui.binding.CheckBoxCardBinding;
import app.ui.binding.RadioButtonItemBinding;
import app.ui.binding.RadioOptionBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants are declared out of numeric order, but they hold the twelve distinct values 1
     * to 12. The static block assigns these in alphabetical order of the layout names, for example
     * form_empty_item gets 1 and single_selection_item gets 12. No constant is 0, because 0 is
     * what layoutCodes.get returns for an unknown id.
     */
    private static final int LAYOUT_FORMQUESTIONSINGLEOPTIONITEM = 5;

    private static final int LAYOUT_FORMQUESTIONSINGLESELECTITEM = 6;

    private static final int LAYOUT_FORMQUESTIONTEXTITEM = 7;

    private static final int LAYOUT_FORMEMPTYITEM = 1;

    private static final int LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM = 2;

    private static final int LAYOUT_FORMQUESTIONMULTIPLESELECTITEM = 3;

    private static final int LAYOUT_FORMQUESTIONSCALEOPTIONITEM = 4;

    private static final int LAYOUT_FORMV2DETAILSFRAGMENT = 8;

    private static final int LAYOUT_MULTIPLEOPTIONLISTITEM = 9;

    private static final int LAYOUT_MULTIPLESELECTIONITEM = 10;

    private static final int LAYOUT_SINGLEOPTIONLISTITEM = 11;

    private static final int LAYOUT_SINGLESELECTIONITEM = 12;

    /**
     * Sized for twelve entries. It must be declared above the static block that fills it.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(12);

    static {
        // Each layout id is put once with its own code. If a code were reused, two layouts would
        // reach the same switch case and the tag check there would reject one of them.
        layoutCodes.put(R.layout.form_empty_item, LAYOUT_FORMEMPTYITEM);
        layoutCodes.put(R.layout.form_question_multiple_option_item, LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM);
        layoutCodes.put(R.layout.form_question_multiple_select_item, LAYOUT_FORMQUESTIONMULTIPLESELECTITEM);
        layoutCodes.put(R.layout.form_question_scale_option_item, LAYOUT_FORMQUESTIONSCALEOPTIONITEM);
        layoutCodes.put(R.layout.form_question_single_option_item, LAYOUT_FORMQUESTIONSINGLEOPTIONITEM);
        layoutCodes.put(R.layout.form_question_single_select_item, LAYOUT_FORMQUESTIONSINGLESELECTITEM);
        layoutCodes.put(R.layout.form_question_text_item, LAYOUT_FORMQUESTIONTEXTITEM);
        layoutCodes.put(R.layout.form_v2_details_fragment, LAYOUT_FORMV2DETAILSFRAGMENT);
        layoutCodes.put(R.layout.multiple_option_list_item, LAYOUT_MULTIPLEOPTIONLISTITEM);
        layoutCodes.put(R.layout.multiple_selection_item, LAYOUT_MULTIPLESELECTIONITEM);
        layoutCodes.put(R.layout.single_option_list_item, LAYOUT_SINGLEOPTIONLISTITEM);
        layoutCodes.put(R.layout.single_selection_item, LAYOUT_SINGLESELECTIONITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Six mappers are added, matching the capacity. Each call returns a new list of new
        // instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id not in the table reads as 0. That skips the tag check and the switch and ends in
        // the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Checked before the switch, so a tagless view throws for every one of the twelve
            // layouts.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Dispatches on the local code, not the layout id. The cases follow the same
            // alphabetical order as the static block, while the constants above are declared in a
            // different order.
            switch(localizedLayoutId) {
                case  LAYOUT_FORMEMPTYITEM: {
                    // Each case accepts exactly one tag string. A mismatch throws an
                    // IllegalArgumentException naming the expected layout and the received tag,
                    // and never falls through to the next case.
                    if ("layout/form_empty_item_0".equals(tag)) {
                        return new PlainRootBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_empty_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM: {
                    if ("layout/form_question_multiple_option_item_0".equals(tag)) {
                        return new DropdownQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_multiple_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONMULTIPLESELECTITEM: {
                    if ("layout/form_question_multiple_select_item_0".equals(tag)) {
                        return new RecyclerQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_multiple_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSCALEOPTIONITEM: {
                    // Example: the form_question_scale_option_item id maps to code 4, which lands
                    // here. The tag "layout/form_question_scale_option_item_0" then produces
                    // SliderQuestionBinding, while any other tag throws.
                    if ("layout/form_question_scale_option_item_0".equals(tag)) {
                        return new SliderQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_scale_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSINGLEOPTIONITEM: {
                    if ("layout/form_question_single_option_item_0".equals(tag)) {
                        return new MixedQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_single_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSINGLESELECTITEM: {
                    if ("layout/form_question_single_select_item_0".equals(tag)) {
                        return new RadioQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_single_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONTEXTITEM: {
                    if ("layout/form_question_text_item_0".equals(tag)) {
                        return new FormQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_text_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMV2DETAILSFRAGMENT: {
                    // The fragment's layout has code 8. It is checked the same way as the item
                    // layouts.
                    if ("layout/form_v2_details_fragment_0".equals(tag)) {
                        return new FormDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_v2_details_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTIPLEOPTIONLISTITEM: {
                    if ("layout/multiple_option_list_item_0".equals(tag)) {
                        return new CheckBoxItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multiple_option_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTIPLESELECTIONITEM: {
                    if ("layout/multiple_selection_item_0".equals(tag)) {
                        return new CheckBoxCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multiple_selection_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SINGLEOPTIONLISTITEM: {
                    if ("layout/single_option_list_item_0".equals(tag)) {
                        return new RadioButtonItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for single_option_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SINGLESELECTIONITEM: {
                    if ("layout/single_selection_item_0".equals(tag)) {
                        // The last code, 12. A layout id that maps to a code with no case here
                        // would skip the switch and end at the null return.
                        return new RadioOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for single_selection_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. Even for a known layout no binding is built
            // from a set of root views, so the method returns null after the check.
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
        // Reverse of getDataBinder's table. For example, "layout/form_question_text_item_0" gives
        // the form_question_text_item id, while an unknown tag gives null, which becomes 0.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutTags {
        /**
         * Twelve distinct tag keys, one for each layout in layoutCodes, so getLayoutId and
         * getDataBinder accept the same set of tags.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(12);

        static {
            tagToLayoutId.put("layout/form_empty_item_0", R.layout.form_empty_item);
            tagToLayoutId.put("layout/form_question_multiple_option_item_0", R.layout.form_question_multiple_option_item);
            tagToLayoutId.put("layout/form_question_multiple_select_item_0", R.layout.form_question_multiple_select_item);
            tagToLayoutId.put("layout/form_question_scale_option_item_0", R.layout.form_question_scale_option_item);
            tagToLayoutId.put("layout/form_question_single_option_item_0", R.layout.form_question_single_option_item);
            tagToLayoutId.put("layout/form_question_single_select_item_0", R.layout.form_question_single_select_item);
            tagToLayoutId.put("layout/form_question_text_item_0", R.layout.form_question_text_item);
            tagToLayoutId.put("layout/form_v2_details_fragment_0", R.layout.form_v2_details_fragment);
            tagToLayoutId.put("layout/multiple_option_list_item_0", R.layout.multiple_option_list_item);
            tagToLayoutId.put("layout/multiple_selection_item_0", R.layout.multiple_selection_item);
            tagToLayoutId.put("layout/single_option_list_item_0", R.layout.single_option_list_item);
            tagToLayoutId.put("layout/single_selection_item_0", R.layout.single_selection_item);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
