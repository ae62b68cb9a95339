/*
 * Observer for the form details screen that, by the type given at construction, applies one kind
 * of update to the fragment: a new question list, a scroll on/off flag, the
 * missing-required-answers flag, a one-shot submit result, or a question change that only closes
 * the keyboard. Each case reads the fragment's adapter, layout manager, binding or view model
 * directly. Cases 0 and 1 therefore throw if the observer fires before the fragment has set those
 * fields. A successful submit hands the form's name back to the previous screen and then leaves
 * this one.
 */
package app.multipleselection;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import models.QuestionItem;
import app.util.AppUtilsKt;
import app.util.Event;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager;
import com.branelor.media.forms_v2.provider.domain.models.FormV2;
import com.branelor.wolfpoint.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FormDetailsObserver implements Observer {
    public final FormV2DetailsFragment fragment;
    public final int type;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // ListAdapter.submitList diffs the new list against the shown one, so rows that
                // did not change are kept.
                List list = (List) obj;
                androidx.recyclerview.widget.ListAdapter adapter = this.fragment.individualFormAdapter;
                if (adapter != null) {
                    adapter.submitList(list);
                    return;
                }
                // An unset adapter means the observer fired too early; this throws
                // UninitializedPropertyAccessException naming the field, and the throw null after
                // it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("individualFormAdapter");
                throw null;
            case 1:
                Boolean scrollEnabled = (Boolean) obj;
                ScrollingLinearLayoutManager scrollingLinearLayoutManager = this.fragment.layoutManager;
                if (scrollingLinearLayoutManager != null) {
                    // Throws if the emitted Boolean is null.
                    Intrinsics.checkNotNullExpressionValue(scrollEnabled, "it");
                    scrollingLinearLayoutManager.scrollEnabled = scrollEnabled;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                throw null;
            case 2:
                Boolean requiredMissing = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(requiredMissing, "it");
                boolean isRequiredMissing = requiredMissing.booleanValue();
                // The flag is stored on the fragment, and the label visibility below reads it back
                // from the fragment, not from this local.
                this.fragment.isScrollingUp = isRequiredMissing;
                if (isRequiredMissing) {
                    View root = this.fragment.getBinding().getRoot();
                    // The snackbar shows only when required answers are missing; false only hides
                    // the label.
                    AppUtilsKt.showStatusSnackbar(root, R.string.required_questions_error, true, false, null, 12);
                }
                View requiredPendingLabel = this.fragment.getBinding().requiredPendingLabel;
                Intrinsics.checkNotNullExpressionValue(requiredPendingLabel, "binding.requiredPendingLabel");
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden label also gives up its
                // space.
                requiredPendingLabel.setVisibility(this.fragment.isScrollingUp ? 0 : 8);
                return;
            case 3:
                Event event = (Event) obj;
                if (event != null) {
                    // A null event or null content ends this case with no message and no
                    // navigation.
                    Boolean submitFailed = (Boolean) event.getContentIfNotHandled();
                    if (submitFailed != null) {
                        // True means the submit failed: show the error and stay on this screen.
                        if (submitFailed.booleanValue()) {
                            View root = this.fragment.getBinding().getRoot();
                            String message = this.fragment.getString(R.string.submit_form_error);
                            AppUtilsKt.showStatusSnackbarText(root, message, true, false, null, 12);
                            return;
                        }
                        FormV2 formV2 = this.fragment.getViewModel().form;
                        String name = formV2 != null ? formV2.getName() : null;
                        // A missing form or name becomes an empty string, so the result key is
                        // still written.
                        if (name == null) {
                            name = "";
                        }
                        NavController navController = NavHostFragment.findNavController(this.fragment);
                        // The name goes into the previous back stack entry's SavedStateHandle
                        // under formResult, so the screen below can read it after the pop. With no
                        // previous entry this step is skipped and only the pop happens.
                        NavBackStackEntry backStackEntry = navController.getPreviousBackStackEntry();
                        if (backStackEntry != null) {
                            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
                            if (savedStateHandle != null) {
                                savedStateHandle.set("formResult", name);
                            }
                        }
                        // The result is set before popping, so it is in place when the previous
                        // screen comes back.
                        NavHostFragment.findNavController(this.fragment).popBackStack();
                        return;
                    }
                    return;
                }
                return;
            default:
                QuestionItem questionItem = (QuestionItem) obj;
                View root = this.fragment.getBinding().getRoot();
                // The keyboard is hidden only if it is currently visible over the root view.
                View visibleRoot = AppUtilsKt.isKeyboardVisible(root) ? root : null;
                if (visibleRoot != null) {
                    AppUtilsKt.hideKeyboard(visibleRoot, null);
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
