/*
 * Handles clicks in a ZendaVioFragment. Type 0 opens the settings graph, and any other type opens
 * a sheet for picking a ward of the selected class. The type is set in the constructor and never
 * changes, so one instance always takes the same branch.
 */
package app.zendavio;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.listeners.WardSelectorSheet;

import com.branelor.wolfpoint.R;

import java.util.List;

import app.model.ClassInfo;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of the classes menu; {@code $type} selects which action runs. */
public final class OnClickHandler implements View.OnClickListener {
  public final int $type;
  public final ZendaVioFragment fragment;

  @Override
  public final void onClick(View view) {
    switch ($type) {
      case 0:
        {
          // Navigates by graph id to settings with no arguments, options or extras.
          NavHostFragment.findNavController(fragment).navigate(R.id.settings_nav_graph, null, null, null);
        }
        break;
      default:
        {
          ClassInfo classInfo = fragment.getZendaVioViewModel().selectedClassInfo.getValue();
          // Nothing opens when no class is selected or the selected class has no id.
          if (classInfo != null) {
            String classId = classInfo.id;
            if (classId != null) {
              FragmentManager fragmentManager = fragment.getChildFragmentManager();
              List<ClassInfo> wards = fragment.getZendaVioViewModel().wards.getValue();
              WardSelectionListener listener = new WardSelectionListener(fragment);
              // Throws a NullPointerException before the sheet is built if the wards LiveData
              // holds null.
              Intrinsics.checkNotNullExpressionValue(wards, "wards");
              WardSelectorSheet sheet = new WardSelectorSheet();
              sheet.wards = wards;
              // The sheet gets every ward, the current class id as the preselected one, and a
              // WardSelectionListener bound to this fragment.
              sheet.selectedId = classId;
              sheet.onWardSelected = listener;
              // The sheet is shown on the child fragment manager under the tag "javaClass", so it
              // is managed together with this fragment.
              sheet.show(fragmentManager, "javaClass");
            }
          }
        }
        break;
    }
  }

  public OnClickHandler(ZendaVioFragment fragment, int type) {
    $type = type;
    this.fragment = fragment;
  }
}
