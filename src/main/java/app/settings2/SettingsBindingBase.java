/*
 * Abstract data binding for the settings layout. It holds every view the layout names, a second
 * set of fields that reach some of those same views under role names, and the two bound variables,
 * versionName and viewModel. The implementing class supplies the setters and the actual view
 * updates. This base only routes setVariable ids to those setters and asks for a rebind on
 * invalidateAll.
 */
package app.settings2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.settings.SettingsViewModel;

/**
 * The binding of settings_fragment: the toolbar, the language, default school, my schools and push
 * groups cards with their texts and counts, the reset button, the privacy policy button and the
 * version text. SettingsObserver names some views by their role: the default school card is the
 * primary row, the my schools card the secondary one.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  /** The language card. */
  public final MaterialCardView cardOne;
  /** The default school card. */
  public final MaterialCardView cardTwo;
  /** The my schools card. */
  public final MaterialCardView cardThree;
  /** The push groups card. */
  public final MaterialCardView cardFour;
  public final ImageView dropElementSchoolIcon;
  public final ImageView ivDefaultOrganizationDropdown;
  public final ImageView ivLanguageDropdown;
  public final ImageView ivLanguageIcon;
  public final ImageView ivMyOrganizationsDropdown;
  public final ImageView ivMyOrganizationsIcon;
  public final ImageView ivPushGroupsDropdown;
  public final ImageView ivPushGroupsIcon;
  /** The reset button. */
  public final MaterialButton cardFive;
  public final MaterialButton privacyPolicyContainer;
  public final NestedScrollView switchList;
  public final MaterialToolbar toolbar;
  /** The chosen language. */
  public final MaterialTextView titleText;
  public final MaterialTextView tvDefaultLanguageTitle;
  /** The default school. */
  public final MaterialTextView subtitleText;
  public final MaterialTextView tvDefaultSchoolTitle;
  /**
   * Count text of the my schools card; schoolCountText refers to this same view.
   */
  public final MaterialTextView tvMyOrganizationsCount;
  public final MaterialTextView tvMyOrganizationsTitle;
  /**
   * Count text of the push groups card; groupCountText refers to this same view.
   */
  public final MaterialTextView tvPushGroupsCount;
  public final MaterialTextView tvPushGroupsTitle;
  public final TextView versionText;

  /**
   * Role-named aliases. The constructor sets each one to a field above, so both names reach one
   * view, and a change made through either shows through the other.
   */
  public final MaterialCardView primaryRow;
  public final MaterialCardView secondaryRow;
  /**
   * The same view as titleText, the chosen language.
   */
  public final MaterialTextView extendedItemText;
  /**
   * The same view as subtitleText, the default school.
   */
  public final MaterialTextView displayItemText;
  public final MaterialTextView groupCountText;
  public final MaterialTextView schoolCountText;

  /**
   * Bound variable for the version text, assigned through setVersionName, including from
   * setVariable with id 33.
   */
  protected String versionName;
  /**
   * Bound view model, assigned through setViewModel, including from setVariable with id 34.
   */
  protected SettingsViewModel viewModel;

  /**
   * The caller passes each view already found in the layout. localFieldCount is the number of
   * observable fields the implementing class will register.
   */
  protected SettingsBindingBase(DataBindingComponent component, View root, int localFieldCount,
      AppBarLayout appBarLayout, MaterialCardView cardOne, MaterialCardView cardTwo,
      MaterialCardView cardThree, MaterialCardView cardFour, ImageView dropElementSchoolIcon,
      ImageView ivDefaultOrganizationDropdown, ImageView ivLanguageDropdown, ImageView ivLanguageIcon,
      ImageView ivMyOrganizationsDropdown, ImageView ivMyOrganizationsIcon,
      ImageView ivPushGroupsDropdown, ImageView ivPushGroupsIcon, MaterialButton cardFive,
      MaterialButton privacyPolicyContainer, NestedScrollView switchList, MaterialToolbar toolbar,
      MaterialTextView titleText, MaterialTextView tvDefaultLanguageTitle,
      MaterialTextView subtitleText, MaterialTextView tvDefaultSchoolTitle,
      MaterialTextView tvMyOrganizationsCount, MaterialTextView tvMyOrganizationsTitle,
      MaterialTextView tvPushGroupsCount, MaterialTextView tvPushGroupsTitle, TextView versionText) {
    super(component, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.dropElementSchoolIcon = dropElementSchoolIcon;
    this.ivDefaultOrganizationDropdown = ivDefaultOrganizationDropdown;
    this.ivLanguageDropdown = ivLanguageDropdown;
    this.ivLanguageIcon = ivLanguageIcon;
    this.ivMyOrganizationsDropdown = ivMyOrganizationsDropdown;
    this.ivMyOrganizationsIcon = ivMyOrganizationsIcon;
    this.ivPushGroupsDropdown = ivPushGroupsDropdown;
    this.ivPushGroupsIcon = ivPushGroupsIcon;
    this.cardFive = cardFive;
    this.privacyPolicyContainer = privacyPolicyContainer;
    this.switchList = switchList;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvDefaultLanguageTitle = tvDefaultLanguageTitle;
    this.subtitleText = subtitleText;
    this.tvDefaultSchoolTitle = tvDefaultSchoolTitle;
    this.tvMyOrganizationsCount = tvMyOrganizationsCount;
    this.tvMyOrganizationsTitle = tvMyOrganizationsTitle;
    this.tvPushGroupsCount = tvPushGroupsCount;
    this.tvPushGroupsTitle = tvPushGroupsTitle;
    this.versionText = versionText;
    // These six assignments reuse the constructor's arguments, so no extra lookups happen and each
    // alias always names the view it stands beside.
    this.primaryRow = cardTwo;
    this.secondaryRow = cardThree;
    this.extendedItemText = titleText;
    this.displayItemText = subtitleText;
    this.groupCountText = tvPushGroupsCount;
    this.schoolCountText = tvMyOrganizationsCount;
  }

  public String getVersionName() {
    return versionName;
  }

  public SettingsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setVersionName(String versionName);

  public abstract void setViewModel(SettingsViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 33 carries a String and id 34 the view model. A value of another type fails at the cast,
    // and an unknown id returns false so the caller knows the variable is not part of this layout.
    if (variableId == 33) {
      setVersionName((String) variable);
      return true;
    }
    if (variableId == 34) {
      setViewModel((SettingsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
