/*
 * One Observer class serves five LiveData streams of the settings screen, and the index given at
 * construction chooses how each value updates the fragment's binding. Index 0 takes a Boolean, 1 a
 * DisplayItem, 2 an ExtendedDisplayItem, 3 a list counted as groups, and every other index a list
 * counted as schools. Values are cast without checks, so each instance must be attached only to
 * the matching stream.
 */
package app.settings;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.wolfpoint.R;

import java.util.List;

import feeds.DisplayItem;
import feeds.ExtendedDisplayItem;
import app.settings2.SettingsBindingBase;
import app.util.OnboardingDialogFragment;

public final class SettingsObserver implements Observer {

    public final SettingsFragment fragment;

    public final int index;

    public SettingsObserver(final SettingsFragment settingsFragment, final int i2) {
        this.index = i2;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final int index = this.index;
        Object text = null;
        final SettingsFragment settingsFragment = fragment;
        Object value = o;
        switch (index) {
            case 0: {
                // True makes both rows unclickable. Unless the configure_settings_seen preference
                // is already true, an onboarding dialog follows, with its message picked by the
                // same Boolean and a SeeAllViewHolder on the fragment as its dismiss callback.
                final Boolean b = (Boolean) value;
                ((SettingsBindingBase) settingsFragment.getBinding()).primaryRow.setClickable(!b);
                ((SettingsBindingBase) settingsFragment.getBinding()).secondaryRow.setClickable(!b);
                if (!settingsFragment.getViewModel().preferencesStore.sharedPreferences.getBoolean("configure_settings_seen", false)) {
                    final FragmentManager fragmentManager = settingsFragment.getChildFragmentManager();
                    final int messageRes = b ? R.string.opt_in_to_push_notification_groups : R.string.update_your_default_school_multi_org;
                    final SeeAllViewHolder onDismissCallback = new SeeAllViewHolder(settingsFragment);
                    OnboardingDialogFragment.show(fragmentManager, R.string.configure_settings, messageRes, onDismissCallback);
                    return;
                }
                break;
            }
            case 1: {
                final DisplayItem displayItem = (DisplayItem) value;
                TextView textView = ((SettingsBindingBase) settingsFragment.getBinding()).displayItemText;
                // A null item sets null text, which clears the view.
                if (displayItem != null) {
                    text = displayItem.title;
                }
                textView.setText((CharSequence) text);
                return;
            }
            case 2: {
                final ExtendedDisplayItem extendedDisplayItem = (ExtendedDisplayItem) value;
                ((SettingsBindingBase) settingsFragment.getBinding()).extendedItemText.setText(extendedDisplayItem.title);
                return;
            }
            case 3: {
                final List list = (List) value;
                // The size is both the quantity that picks the plural form and the format
                // argument, so 1 selects the singular form and fills in 1, while an empty list
                // passes 0.
                final Integer count = list.size();
                ((SettingsBindingBase) settingsFragment.getBinding()).groupCountText.setText(settingsFragment.getResources().getQuantityString(R.plurals.group_count, (int) count, count));
                return;
            }
            default: {
                final List list2 = (List) value;
                // Works the same way as the group count, using the school_count plurals and the
                // school count view.
                final Integer count2 = list2.size();
                ((SettingsBindingBase) settingsFragment.getBinding()).schoolCountText.setText(settingsFragment.getResources().getQuantityString(R.plurals.school_count, (int) count2, count2));
            }

        }
    }
}
