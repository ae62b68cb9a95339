/*
 * Click handler for the form details screen whose action is fixed by the type given at
 * construction: 0 goes back, 1 hides the keyboard and opens the privacy policy page, 2 starts
 * ButtonClickCoroutine and any other value starts ActionClickCoroutine. Both coroutines receive
 * the clicked view and the fragment. The fragment is held for the listener's whole life, so one
 * listener belongs to one fragment.
 */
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

public final class FormDetailsClickListener implements View.OnClickListener {
    public final FormV2DetailsFragment fragment;
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.handleBackPress();
                return;
            case 1:
                // Throws if the clicked view is null, before the keyboard is touched.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                app.util.AppUtilsKt.hideKeyboard(view, this.fragment.requireActivity().getCurrentFocus());
                NavController navController = NavHostFragment.findNavController(this.fragment);
                String url = this.fragment.getResources().getString(R.string.privacy_policy_url);
                String title = this.fragment.getResources().getString(R.string.privacy_policy_title);
                // The page address and title travel under the keys url and title, so the
                // destination must read those same keys.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                navController.navigate(R.id.action_formsV2DetailsFragment_to_webViewActivity, bundle, null, null);
                return;
            case 2:
                // lifecycleScope cancels the coroutine when the fragment's lifecycle is destroyed,
                // so the work cannot outlive the screen.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonClickCoroutine(view, this.fragment, null));
                return;
            default:
                // Every type other than 0, 1 or 2 lands here; for example, 3 or -1 both start
                // ActionClickCoroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionClickCoroutine(view, this.fragment, null));
                return;
        }
    }

    public FormDetailsClickListener(FormV2DetailsFragment formV2DetailsFragment, int type) {
        this.type = type;
        this.fragment = formV2DetailsFragment;
    }
}
