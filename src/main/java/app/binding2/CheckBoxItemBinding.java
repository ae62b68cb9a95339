/*
 * Binds one selectable school row: a single MaterialCheckBox shows the title and selected state of
 * the AthleticsHeader held in school, and a tap launches a SchoolSelectionTask on the presenter's
 * viewModelScope. Setters record which input changed as a bit in dirtyFlags and call
 * requestRebind. executeBindings then takes and clears those bits and updates only the views tied
 * to them. The presenter is read only when a click arrives, so changing it alone leaves the views
 * untouched.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.branelor.wolfpoint.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import callback.BindingClickListener;
import athletics.AthleticsHeader;
import school.SchoolSelectionTask;
import app.schools.SchoolViewModel;

public class CheckBoxItemBinding extends CheckBoxItemBaseBinding implements BindingClickListener.ClickCallback {

  /**
   * Change bits are 0x1 for school, 0x2 for presenter and 0x4 for the first full bind, which
   * attaches the click listener. The constructor replaces the starting -1 with 4.
   */
  public long dirtyFlags = -1L;

  public final MaterialCheckBox checkBox;

  public final View.OnClickListener clickListener;

  public CheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // With one mapped view and no id table, slot 0 is the checkbox, which is also the layout root.
    checkBox = (MaterialCheckBox) bindings[0];
    checkBox.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Routes the checkbox's clicks to onClick with source id 1.
    clickListener = new BindingClickListener(this, 1);
    synchronized(this) {
      // Only 0x4 is set, but it also falls inside the 0x5 mask. The first pass therefore writes
      // the text and checked state too, giving unchecked and null text if no school has been set
      // yet.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pending update. The lock matches the one the setters take.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  public void setSchool(AthleticsHeader school) {
    this.school = school;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    requestRebind();
  }
  @Override
  public void setPresenter(SchoolViewModel presenter) {
    this.presenter = presenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock means a setter that runs while the views are being updated sets
      // fresh bits for the next pass instead of losing them.
      this.dirtyFlags = 0L;
    }
    String schoolTitle = null;
    boolean schoolSelected = false;
    AthleticsHeader school = this.school;
    // Runs when the school changed or on the first pass. A null school leaves title null and
    // selected false.
    if ((dirtyFlags & 0x5L) != 0) {
      if (school != null) {
        schoolTitle = school.title;
        schoolSelected = school.selected;
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      CompoundButtonBindingAdapter.setChecked(checkBox, schoolSelected);
      TextViewBindingAdapter.setText(checkBox, schoolTitle);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Set only on the first pass. onClick reads school and presenter at tap time, so later
      // setter calls need no new listener.
      checkBox.setOnClickListener(clickListener);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    AthleticsHeader school = this.school;
    SchoolViewModel presenter = this.presenter;
    // With no presenter the tap does nothing. The school is passed on even when it is null.
    if (presenter != null) {
          // selects the school in the presenter's scope
          BuildersKt.launch(ViewModelKt.getViewModelScope(presenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SchoolSelectionTask(presenter, school, null));
    }
  }
}
