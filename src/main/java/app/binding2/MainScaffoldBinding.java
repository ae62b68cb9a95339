/*
 * Binds the file-browser scaffold to a FileBrowserViewModel through four LiveData: isTab, isBusy,
 * header and details. Each one is registered in its own slot, 0 to 3, so a change comes back
 * through onFieldChange, sets the matching dirty bit and triggers a rebind. Setting a new view
 * model sets 0x10, which re-reads and re-registers all four. executeBindings touches only the
 * views whose bits are set: isTab drives fab and tab enabling and the list padding, isBusy the
 * progress bar and text, header the subtitle, and details the title.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import forms.ui.EnabledBindingAdapter;
import callback.BindingClickListener;
import app.documents.ui.FileBrowserViewModel;
import athletics.AthleticsDetails;
import athletics.AthleticsHeader;

public class MainScaffoldBinding extends MainScaffoldBaseBinding implements BindingClickListener.ClickCallback {

  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    // The app bar and the staff container have no expressions and fill slots 7 and 8 of nine.
    VIEW_ID_TO_INDEX.put(R.id.appBarLayout,7);
    VIEW_ID_TO_INDEX.put(R.id.cl_staff_container,8);
  }

  public final View.OnClickListener clickListener;

  /**
   * Bits are 0x1 for isTab, 0x2 for isBusy, 0x4 for header, 0x8 for details, 0x10 for the view
   * model and 0x20 for the initial bind. Each group mask below combines its own bit with 0x10 and
   * 0x20; for isTab that gives 0x31.
   */
  public long dirtyFlags = -1L;

  public MainScaffoldBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_ID_TO_INDEX));
  }

  private MainScaffoldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed slots handled in onFieldChange.
    super(bindingComponent, root, 4, (AppBarLayout)bindings[7], (ConstraintLayout)bindings[8], (FloatingActionButton)bindings[6], (ProgressBar)bindings[4], (RecyclerView)bindings[3], (TabLayout)bindings[5], (MaterialToolbar)bindings[1], (MaterialTextView)bindings[2]);
    fab.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    progressBar.setTag(null);
    recyclerView.setTag(null);
    tabLayout.setTag(null);
    toolbar.setTag(null);
    textView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    clickListener = new BindingClickListener(this, 1);
    synchronized(this) {
      // Only the initial bit is set, but 0x20 is in every group mask, so the first pass computes
      // and applies everything.
      dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // each handler sets one bit.
        return onChangeViewModelIsTab((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelIsBusy((LiveData) object, fieldId);
      case 2 :
        return onChangeViewModelHeader((LiveData) object, fieldId);
      case 3 :
        return onChangeViewModelDetails((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsTab(LiveData isTab, int fieldId) {
    // Only fieldId 0 marks the binding dirty. Returning true reports that the change affects this
    // binding.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsBusy(LiveData isBusy, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeader(LiveData header, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDetails(LiveData details, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(FileBrowserViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    FileBrowserViewModel viewModel = this.viewModel;
    float viewBottomMenu;
    boolean isNotTab;
    Boolean viewModelIsBusy;
    boolean textViewIsVisible;
    String viewModeltitle;
    String textTextView;
    // 0x3f covers every bit, so this skips all reading when nothing is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {
      long isTabFlags = dirtyFlags & 0x31L;
      if (isTabFlags != 0) {
        LiveData<Boolean> viewModelIsTab = viewModel != null ? viewModel.isTab : null;
        // Ties slot 0 to the current isTab LiveData, which is null when there is no view model, so
        // later emissions arrive as onFieldChange case 0.
        updateLiveDataRegistration(0, viewModelIsTab);
        // safeUnbox makes a missing value count as false. No view model therefore means not a tab:
        // fab and tabs enabled, and the full bottom-menu padding.
        boolean viewModelIsTabGetValue = ViewDataBinding.safeUnbox(viewModelIsTab != null ? viewModelIsTab.getValue() : null);
        if (isTabFlags != 0) {
          dirtyFlags |= viewModelIsTabGetValue ? 0x80L : 0x40L;
        }
        // Picks the shorter dimension in tab mode.
        viewBottomMenu = recyclerView.getResources().getDimension(viewModelIsTabGetValue
            ? R.dimen.bottom_menu_height_minus_32
            : R.dimen.bottom_menu_height);
        isNotTab = !viewModelIsTabGetValue;
      } else {
        viewBottomMenu = 0.0F;
        isNotTab = false;
      }
      if ((dirtyFlags & 0x32L) != 0) {
        LiveData viewModelIsBusyLiveData = viewModel != null ? viewModel.isBusy : null;
        updateLiveDataRegistration(1, viewModelIsBusyLiveData);
        viewModelIsBusy = viewModelIsBusyLiveData != null ? (Boolean) viewModelIsBusyLiveData.getValue() : null;
        // A null busy value unboxes to false, so textViewIsVisible becomes true while the progress
        // bar adapter receives null.
        textViewIsVisible = !ViewDataBinding.safeUnbox(viewModelIsBusy);
      } else {
        viewModelIsBusy = null;
        textViewIsVisible = false;
      }
      if ((dirtyFlags & 0x34L) != 0) {
        LiveData<AthleticsHeader> viewModelHeader = viewModel != null ? viewModel.header : null;
        updateLiveDataRegistration(2, viewModelHeader);
        AthleticsHeader viewModelHeaderGetValue = viewModelHeader != null ? viewModelHeader.getValue() : null;
        // A missing header LiveData or value leaves the subtitle null.
        viewModeltitle = viewModelHeaderGetValue != null ? viewModelHeaderGetValue.title : null;
      } else {
        viewModeltitle = null;
      }
      if ((dirtyFlags & 0x38L) != 0) {
        LiveData<AthleticsDetails> viewModelDetails = viewModel != null ? viewModel.details : null;
        updateLiveDataRegistration(3, viewModelDetails);
        AthleticsDetails viewModelDetailsGetValue = viewModelDetails != null ? viewModelDetails.getValue() : null;
        // A missing details LiveData or value leaves the title null.
        textTextView = viewModelDetailsGetValue != null ? viewModelDetailsGetValue.title : null;
      } else {
        textTextView = null;
      }
    } else {
      textTextView = null;
      viewBottomMenu = 0.0F;
      isNotTab = false;
      viewModelIsBusy = null;
      viewModeltitle = null;
      textViewIsVisible = false;
    }
    if ((dirtyFlags & 0x31L) != 0) {
      EnabledBindingAdapter.setEnabled(fab, isNotTab);
      // rounds the dimension to whole pixels, keeping at least one pixel for a non-zero size
      int paddingBottom = (int) (0.5F + viewBottomMenu);
      // 56.3 gives (int) 56.8 = 56. A value of 0.3 gives (int) 0.8 = 0, which is replaced by 1. A
      // value of -0.7 gives (int) -0.2 = 0, which is replaced by -1.
      int paddingBottomPixels = paddingBottom != 0 ? paddingBottom : viewBottomMenu == 0.0F ? 0 : viewBottomMenu > 0.0F ? 1 : -1;
      // Keeps the other three paddings and replaces only the bottom one.
      recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), paddingBottomPixels);
      EnabledBindingAdapter.setEnabled(tabLayout, isNotTab);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // Attached once. onClick reads viewModel when tapped, so swapping the view model needs no
      // new listener.
      fab.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      EnabledBindingAdapter.setEnabled(progressBar, viewModelIsBusy);
      EnabledBindingAdapter.setEnabled(textView, textViewIsVisible);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // The header's title goes to the subtitle, and the details title goes to the main title
      // below.
      toolbar.setSubtitle(viewModeltitle);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      toolbar.setTitle(textTextView);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    FileBrowserViewModel viewModel = this.viewModel;
    // A tap with no view model set is ignored.
    if (viewModel != null) {
          viewModel.onFabClick();
    }
  }
}
