/*
 * Extends the main-screen binding with the bottom bar's own views and passes four of them up, so
 * the parent's fields alias them. toggleSwitch becomes loginSwitch, rowLayout becomes
 * bottomNavigationContainer, ivLogoAndText becomes loadingView and ivSplashBg becomes
 * loadingBackground. Each of those views is therefore reachable under two names. The parent still
 * finds its toolbar, switcher and text by id under the root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.branelor.core_ui.customviews.BranelorSwitch;

/** The binding of main_activity: the bottom bar's switch, row, badge and buttons, and the splash. */
public abstract class ClassesSchoolsMenuBindingBase extends ActivityMainBinding {
  public final BranelorSwitch toggleSwitch;
  public final ConstraintLayout rowLayout;
  public final FrameLayout vBadgeCl;
  public final ImageView ivLogoAndText;
  public final ImageView ivSplashBg;
  public final AppCompatTextView txtMenu;
  public final AppCompatTextView txtSchool;

  protected ClassesSchoolsMenuBindingBase(DataBindingComponent component, View root, int localFieldCount,
      BranelorSwitch toggleSwitch, ConstraintLayout rowLayout, FrameLayout vBadgeCl, ImageView ivLogoAndText,
      ImageView ivSplashBg, AppCompatTextView txtMenu, AppCompatTextView txtSchool) {
    super(component, root, localFieldCount, toggleSwitch, rowLayout, ivLogoAndText, ivSplashBg);
    this.toggleSwitch = toggleSwitch;
    this.rowLayout = rowLayout;
    this.vBadgeCl = vBadgeCl;
    this.ivLogoAndText = ivLogoAndText;
    this.ivSplashBg = ivSplashBg;
    this.txtMenu = txtMenu;
    this.txtSchool = txtSchool;
  }
}
