/*
 * A single observer class handles the main activity's LiveData streams and click events, and the
 * case number chosen at construction selects the branch. Case 0 reacts to the startup result by
 * setting the navigation graph, running post-login work or resetting the account store, and
 * setting the bottom navigation's visibility. Case 2 controls the splash and either asks the user
 * to pick an organization or continues startup with one-time background and onboarding steps. Case
 * 4 routes a notification to its screen and marks it read. Cases 6 to 9 open menu fragments, and
 * the remaining cases update small views or send the device id.
 */
package app.main.navigation;

import account.AccountHelper;
import account.AccountSyncBlock;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.binding2.ActivityMainBinding;
import app.util.AppUtilsKt;
import app.util.OnboardingDialogFragment;

import athletics.AthleticsHeader;

import app.zendavio.ZendaVioFragment;

import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.wolfpoint.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import api.ApiResult;

import app.schools.SchoolsMenuFragment;

import app.sections.SectionsMenuFragment;


public final class MainActivityObserver implements Observer<Object> {
    /**
     * Picks the branch in onChanged; cases 0 to 9 have their own branch and any other value runs
     * the default.
     */
    public final int $case;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object object) {
        switch (this.$case) {
            case 0: {
                MainActivity activity = this.activity;
                ApiResult result = (ApiResult) object;
                // Starts as 8 (GONE), so a Loading result hides the bottom navigation container.
                int visibility = 8;
                ViewGroup group = ((ActivityMainBinding) activity.getBinding()).bottomNavigationContainer;
                if (result instanceof ApiResult.Success) {
                    // Post-login work runs only when the success data is true and the login state
                    // says the user is logged in.
                    if ((Boolean) result.getData() && activity.getViewModel().loginState.getValue().isLoggedIn()) {
                        activity.getViewModel().onLoggedIn();
                    }
                    // The rooms graph is set before pending notifications are handled.
                    activity.getNavController().setGraph(R.xml.rooms_navigation_graph, null);
                    // A pending notification is handled only when the activity was opened with a
                    // content extra.
                    if (activity.getHasContentExtra()) {
                        activity.getViewModel().handlePendingNotification();
                    }
                    AccountHelper accountHelper = activity.getAccountHelper();
                    // Account sync runs on the IO dispatcher in the activity's lifecycle scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AccountSyncBlock(accountHelper, null));
                    visibility = 0;
                } else if (!(result instanceof ApiResult.Loading)) {
                    activity.getAccountHelper().store.reset();
                    // Only Error results carry a code; other results count as 0. Code -1 switches
                    // to the login graph. Any other failure resets the store but keeps the current
                    // graph.
                    if ((result instanceof ApiResult.Error ? ((ApiResult.Error) result).code : 0) == -1) {
                        activity.getNavController().setGraph(R.xml.login_nav_graph, null);
                    }
                    visibility = 0;
                }
                group.setVisibility(visibility);
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                AthleticsHeader header = (AthleticsHeader) object;
                ((ActivityMainBinding) activity.getBinding()).organizationSwitcher.setOrganizationAlias(header.alias);
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                Boolean shown = (Boolean) object;
                if (shown) {
                    // Marks the splash as visible and posts runnable 0 to the loading view, so it
                    // runs after that view's pending layout.
                    activity.getViewModel().splashVisible.setValue(Boolean.TRUE);
                    ((ActivityMainBinding) activity.getBinding()).loadingView.post(new MainActivityRunnable(activity, 0));
                } else {
                    ((ActivityMainBinding) activity.getBinding()).loadingView.setVisibility(8);
                    ((ActivityMainBinding) activity.getBinding()).loadingBackground.setVisibility(8);
                    // With no organization selected but at least one available, the switcher is
                    // clicked so the user picks one, and startup waits.
                    if (activity.getViewModel().selectedOrganization.getValue() == null && activity.getViewModel().organizations.getValue() != null && !activity.getViewModel().organizations.getValue().isEmpty()) {
                        ((ActivityMainBinding) activity.getBinding()).organizationSwitcher.performClick();
                    } else {
                        activity.continueStartup();
                        // Both preferences default to false, so the worker and the dialog run
                        // while the stored flag is missing or false.
                        if (!activity.getViewModel().preferences.sharedPreferences.getBoolean("subscribed_to_first_org_push_groups", false)) {
                            WorkManager.getInstance(activity).enqueue(new OneTimeWorkRequest.Builder(AutoSubscribeWorker.class).build());
                        }
                        if (!activity.getViewModel().preferences.sharedPreferences.getBoolean("welcome_back_seen", false)) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            // The welcome-back dialog is shown through the activity's support
                            // fragment manager, with a callback bound to the activity.
                            OnboardingDialogFragment.Companion.newInstance(fragmentManager, R.string.welcome_back, R.string.we_ve_updated_the_look, new WelcomeBackCallback(activity));
                        }
                    }
                }
                return;
            }
            case 3: {
                MainActivity activity = this.activity;
                String message = (String) object;
                View root = ((ActivityMainBinding) activity.getBinding()).getRoot();
                // The message is shown as a snackbar on the activity's root view.
                AppUtilsKt.showSnackbar(root, message, true, false, null, 12);
                return;
            }
            case 4: {
                MainActivity activity = this.activity;
                NotificationTarget target = (NotificationTarget) object;
                int destinationId;
                // Stream and assignment targets are marked read and resolved to a graph id; the
                // shared navigate step below opens that graph.
                if (target instanceof NotificationTarget.Stream) {
                    activity.getViewModel().markAsRead(target.getNotificationId());
                    destinationId = R.id.streams_nav_graph;
                } else if (target instanceof NotificationTarget.Assignment) {
                    activity.getViewModel().markAsRead(target.getNotificationId());
                    destinationId = R.id.assignments_list_nav_graph;
                } else if (target instanceof NotificationTarget.Message) {
                    activity.getViewModel().markAsRead(target.getNotificationId());
                    NavController controller = activity.getNavController();
                    Bundle bundle = new Bundle();
                    bundle.putString("chatThreadId", ((NotificationTarget.Message) target).chatThreadId);
                    controller.navigate(R.id.messages_nav_graph, bundle, null, null);
                    // A message target has already navigated with its chat thread id, so 0 skips
                    // the shared navigate below.
                    destinationId = 0;
                } else {
                    // Any other target opens the streams fragment and is not marked read.
                    destinationId = R.id.streams_fragment;
                }
                NavDestination current = activity.getNavController().getCurrentDestination();
                // Navigation is skipped when there is no current destination or the activity is
                // already on the target, so the same screen is not pushed twice.
                if (current != null && destinationId != 0 && current.getId() != destinationId) {
                    activity.getNavController().navigate(destinationId, activity.navArguments, activity.getNavOptions(), null);
                }
                // Cleared on every path so the notification is not handled again.
                activity.setHasContentExtra(false);
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                // The device id is sent only when Settings.Secure returns one; the send runs in
                // the view model's scope.
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                if (deviceId != null) {
                    ParentViewModel viewModel = activity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceIdBlock(viewModel, deviceId, null));
                }
                return;
            }
            case 6: {
                // Cases 6 to 9 ignore the emitted value and each opens a new menu fragment
                // instance.
                this.activity.openMenu(new SectionsMenuFragment());
                return;
            }
            case 7: {
                this.activity.openMenu(new ClassSectionMenuFragment());
                return;
            }
            case 8: {
                this.activity.openMenu(new SchoolsMenuFragment());
                return;
            }
            case 9: {
                this.activity.openMenu(new ZendaVioFragment());
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Boolean isSingleOrg = (Boolean) object;
                TextView view = ((ActivityMainBinding) activity.getBinding()).switchOrganizationText;
                // The switch-organization text is shown only when there is more than one
                // organization.
                view.setVisibility(!isSingleOrg.booleanValue() ? 0 : 8);
                return;
            }
        }
    }

    public MainActivityObserver(MainActivity mainActivity, int n) {
        this.$case = n;
        this.activity = mainActivity;
    }
}
