/*
 * Static helper that makes a view VISIBLE only for Boolean.TRUE; false and null give GONE, which
 * also frees the view's space.
 */
package forms.ui;

import android.view.View;

/** Shows a view while its flag is set and removes it otherwise (null counts as unset). */
public final class EnabledBindingAdapter {
  private EnabledBindingAdapter() {}

  public static void setEnabled(View view, Boolean enabled) {
    view.setVisibility(Boolean.TRUE.equals(enabled) ? View.VISIBLE : View.GONE);
  }
}
