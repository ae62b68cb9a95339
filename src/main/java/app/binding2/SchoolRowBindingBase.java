/*
 * Binds one school row: a name text plus an AthleticsHeader and a SchoolViewModel. Both variables
 * are set through abstract setters that a subclass implements. setVariable maps id 21 to the
 * school and id 34 to the view model.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.schools.SchoolViewModel;
import athletics.AthleticsHeader;

/** The binding of schools_menu_item: a school's name, styled when it is the selected school. */
public abstract class SchoolRowBindingBase extends ViewDataBinding {
  public final TextView schoolNameText;

  /**
   * getSchool returns this field; it is null until assigned.
   */
  protected AthleticsHeader mSchool;
  protected SchoolViewModel mViewModel;

  protected SchoolRowBindingBase(DataBindingComponent component, View root, int localFieldCount, TextView schoolNameText) {
    super(component, root, localFieldCount);
    this.schoolNameText = schoolNameText;
  }

  public AthleticsHeader getSchool() {
    return mSchool;
  }

  public SchoolViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSchool(AthleticsHeader school);

  public abstract void setViewModel(SchoolViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Both accepted ids fall through to the shared return true below. An unknown id returns false
    // before reaching it, and a wrong type throws ClassCastException at the cast.
    if (variableId == 21) {
      setSchool((AthleticsHeader) variable);
    } else if (variableId == 34) {
      setViewModel((SchoolViewModel) variable);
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
