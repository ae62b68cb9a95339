/*
 * Binds one row of the schools list to two variables: a school header and a SchoolViewModel, kept
 * under the name presenter. inflate creates the binding through DataBindingUtil for this fixed
 * layout. setVariable sends id 21 to setSchool and id 34 to setPresenter. It returns true in both
 * cases and false for any other id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import app.schools.SchoolViewModel;
import athletics.AthleticsHeader;

/** The binding of schools_menu_subscribe_item: one school's check box (checked = subscribed). */
public abstract class CheckBoxItemBaseBinding extends ViewDataBinding {
  protected AthleticsHeader school;
  protected SchoolViewModel presenter;

  protected CheckBoxItemBaseBinding(DataBindingComponent component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }

  public static CheckBoxItemBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.schools_menu_subscribe_item, parent, attachToParent);
  }

  public abstract void setSchool(AthleticsHeader school);

  public abstract void setPresenter(SchoolViewModel presenter);

  /** The view model, as the adapter sets it; the binding calls it its presenter. */
  public void setViewModel(SchoolViewModel viewModel) {
    setPresenter(viewModel);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Both matching branches fall through to the shared return true; only an unknown id returns
    // early. A wrong value type fails the cast with ClassCastException.
    if (variableId == 21) {
      setSchool((AthleticsHeader) variable);
    } else if (variableId == 34) {
      setPresenter((SchoolViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
