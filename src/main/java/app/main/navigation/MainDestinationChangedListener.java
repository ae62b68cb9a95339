/*
 * Updates the main activity's shared chrome each time navigation changes destination. The bottom
 * navigation is shown only on destinations in the activity's section id set, the toolbar and
 * organization switch text are hidden on the login screen, and the activity is told when settings
 * opens.
 */
package app.main.navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.binding2.ActivityMainBinding;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.wolfpoint.R;

public final class MainDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainDestinationChangedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        ((ActivityMainBinding) activity.getBinding()).bottomNavigationContainer
                .setVisibility(activity.getAllSectionIds().contains(Integer.valueOf(destination.getId())) ? 0 : 8);
        // Leaving login shows the toolbar again but does not change the switch text's visibility.
        if (destination.getId() == R.id.loginFragment) {
            ((ActivityMainBinding) activity.getBinding()).toolbar.setVisibility(8);
            ((ActivityMainBinding) activity.getBinding()).switchOrganizationText.setVisibility(8);
        } else {
            ((ActivityMainBinding) activity.getBinding()).toolbar.setVisibility(0);
        }
        // onSettingsOpened runs on every arrival at settings, not only the first.
        if (destination.getId() == R.id.settingsFragment) {
            activity.onSettingsOpened();
        }
    }
}
