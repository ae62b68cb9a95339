package app.multipleselection;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.wolfpoint.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener class serves several views on the form details screen, and type picks the action.
 * Any value other than 0, 1 or 2 falls to the default branch.
 */
public final class FormDetailsClickListener implements View.OnClickListener {
    public final FormV2DetailsFragment fragment;
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FormV2DetailsFragment formV2DetailsFragment = this.fragment;
                int defaultPosition = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment, "this$0");
                formV2DetailsFragment.handleBackPress();
                return;
            case 1:
                FormV2DetailsFragment formV2DetailsFragment2 = this.fragment;
                int defaultPosition1 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden before navigating, so it is not left open over the next
                // screen.
                app.util.AppUtilsKt.hideKeyboard(view, formV2DetailsFragment2.requireActivity().getCurrentFocus());
                NavController navController = NavHostFragment.findNavController(formV2DetailsFragment2);
                String string = formV2DetailsFragment2.getResources().getString(R.string.privacy_policy_url);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.privacy_policy_url)");
                String string2 = formV2DetailsFragment2.getResources().getString(R.string.privacy_policy_title);
                // The keys "url" and "title" must match the argument names the destination of this
                // navigation action reads.
                Bundle bundle = new Bundle();
                bundle.putString("url", string);
                bundle.putString("title", string2);
                navController.navigate(R.id.action_formsV2DetailsFragment_to_webViewActivity, bundle, null, null);
                return;
            case 2:
                FormV2DetailsFragment formV2DetailsFragment3 = this.fragment;
                int defaultPosition2 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment3, "this$0");
                // Cases 2 and default have the same shape and differ only in which coroutine they
                // start. The clicked view is passed into the coroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(formV2DetailsFragment3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonClickCoroutine(view, formV2DetailsFragment3, null));
                return;
            default:
                FormV2DetailsFragment formV2DetailsFragment4 = this.fragment;
                int defaultPosition3 = FormV2DetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(formV2DetailsFragment4, "this$0");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(formV2DetailsFragment4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionClickCoroutine(view, formV2DetailsFragment4, null));
                return;
        }
    }

    public FormDetailsClickListener(FormV2DetailsFragment formV2DetailsFragment, int type) {
        this.type = type;
        this.fragment = formV2DetailsFragment;
    }
}
