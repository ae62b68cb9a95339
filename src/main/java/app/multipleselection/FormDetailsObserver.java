package app.multipleselection;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.FormDetailsBindingBase;
import models.QuestionItem;
import app.util.AppUtilsKt;
import app.util.BaseFragment;
import app.util.Event;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager;
import com.branelor.media.forms_v2.provider.domain.models.FormV2;
import com.branelor.wolfpoint.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class for several streams on the details screen, where type picks the cast and the
 * action. Each instance must observe a stream of the matching type: 0 a List, 1 and 2 a Boolean, 3
 * an Event, and any other value a QuestionItem. A mismatch throws ClassCastException.
 */
public final class FormDetailsObserver implements Observer {
    public final FormV2DetailsFragment fragment;
    public final int type;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                FormV2DetailsFragment formV2DetailsFragment = this.fragment;
                List list = (List) obj;
                int defaultPosition = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment, "this$0");
                androidx.recyclerview.widget.ListAdapter adapter = formV2DetailsFragment.individualFormAdapter;
                if (adapter != null) {
                    // The emitted list replaces the adapter's content as a whole.
                    adapter.submitList(list);
                    return;
                }
                // This is reached only if the adapter field was never assigned. The branch always
                // ends in a throw.
                Intrinsics.throwUninitializedPropertyAccessException("individualFormAdapter");
                throw null;
            case 1:
                FormV2DetailsFragment formV2DetailsFragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                int defaultPosition1 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment2, "this$0");
                ScrollingLinearLayoutManager scrollingLinearLayoutManager = formV2DetailsFragment2.layoutManager;
                if (scrollingLinearLayoutManager != null) {
                    Intrinsics.checkNotNullExpressionValue(bool, "it");
                    scrollingLinearLayoutManager.scrollEnabled = bool;
                    return;
                }
                // This is reached only if the layout manager field was never assigned, and the
                // branch always ends in a throw.
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                throw null;
            case 2:
                FormV2DetailsFragment formV2DetailsFragment3 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                int defaultPosition2 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment3, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                boolean booleanValue = bool2.booleanValue();
                // The flag is stored on the fragment first, and the label visibility below reads
                // that stored value.
                formV2DetailsFragment3.isScrollingUp = booleanValue;
                if (booleanValue) {
                    View view = ((FormDetailsBindingBase) formV2DetailsFragment3.getBinding()).getRoot();
                    Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                    // The snackbar shows only on true, but false still updates the label below.
                    AppUtilsKt.showStatusSnackbar(view, R.string.required_questions_error, true, false, null, 12);
                }
                View view2 = ((FormDetailsBindingBase) formV2DetailsFragment3.getBinding()).requiredPendingLabel;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.requiredPendingLabel");
                // 0 and 8 are View.VISIBLE and View.GONE, so the hidden label takes no layout
                // space.
                view2.setVisibility(formV2DetailsFragment3.isScrollingUp ? 0 : 8);
                return;
            case 3:
                FormV2DetailsFragment formV2DetailsFragment4 = this.fragment;
                Event event = (Event) obj;
                int defaultPosition3 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment4, "this$0");
                if (event != null) {
                    // An event whose content comes back null leaves the screen unchanged.
                    Boolean bool3 = (Boolean) event.getContentIfNotHandled();
                    if (bool3 != null) {
                        // True means submission failed: the error is shown and the screen stays.
                        if (bool3.booleanValue()) {
                            View view3 = ((FormDetailsBindingBase) formV2DetailsFragment4.getBinding()).getRoot();
                            Intrinsics.checkNotNullExpressionValue(view3, "binding.root");
                            String message = formV2DetailsFragment4.getString(R.string.submit_form_error);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.submit_form_error)");
                            AppUtilsKt.showStatusSnackbarText(view3, message, true, false, null, 12);
                            return;
                        }
                        // On success the form name goes out under "formResult". It is empty if the
                        // form or its name is null. The key must match what the receiving screen
                        // reads.
                        FormV2 formV2 = formV2DetailsFragment4.getViewModel().form;
                        String name = formV2 != null ? formV2.getName() : null;
                        if (name == null) {
                            name = "";
                        }
                        NavController navController = NavHostFragment.findNavController(formV2DetailsFragment4);
                        NavBackStackEntry backStackEntry = navController.getPreviousBackStackEntry();
                        // If no entry is returned, the result is dropped, but the navigation call
                        // below still runs.
                        if (backStackEntry != null) {
                            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
                            if (savedStateHandle != null) {
                                savedStateHandle.set("formResult", name);
                            }
                        }
                        // The result is written before this call, so it is already stored when
                        // navigation proceeds.
                        NavHostFragment.findNavController(formV2DetailsFragment4).popBackStack();
                        return;
                    }
                    return;
                }
                return;
            default:
                BaseFragment baseFragment = this.fragment;
                QuestionItem questionItem = (QuestionItem) obj;
                int defaultPosition4 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                View view4 = ((FormDetailsBindingBase) baseFragment.getBinding()).getRoot();
                Intrinsics.checkNotNullExpressionValue(view4, "it");
                // The emitted item is not read. An emission only hides the keyboard, and only if
                // it is visible.
                View view5 = AppUtilsKt.isKeyboardVisible(view4) ? view4 : null;
                if (view5 != null) {
                    AppUtilsKt.hideKeyboard(view5, null);
                    return;
                }
                return;
        }
    }

    public FormDetailsObserver(FormV2DetailsFragment formV2DetailsFragment, int type) {
        this.type = type;
        this.fragment = formV2DetailsFragment;
    }
}
