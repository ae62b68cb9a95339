/*
 * Binds the forms list screen: an empty-state text shown when the loaded forms page list is empty,
 * the toolbar subtitle from the header's name, and a pull-to-refresh that asks the view model to
 * reload. It observes two LiveData fields of the view model, forms as field 0 and header as field
 * 1, whose changes come in through onFieldChange as dirty bits 0x1 and 0x2; setViewModel sets 0x4
 * and the constructor sets 0x8 for the first pass. executeBindings takes the bits under the lock,
 * registers the LiveData it reads and updates only the views whose bits are set.
 */
package app.forms.databinding;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.RefreshCallback;
import app.sytalix.FormsV2ListViewModel;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import athletics.AthleticsHeader;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FormsListBinding extends FormsBindingBase implements RefreshCallback.Listener {

  /**
   * Ids without bound expressions: slot 4, handed to the base as the AppBarLayout, and slot 5, the
   * RecyclerView.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Refresh listener made once and attached to the swipe layout only in the first pass, bit 0x8.
   */
  public final Function0<Unit> mCallback;
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.rv_forms_list, 5);
  }

  public FormsListBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 6, null, sViewsWithIds));
  }

  // objects holds the layout's views, indexed by their binding position
  private FormsListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] objects) {
    // 2 is the count of observed LiveData fields, the ids 0 and 1 handled in onFieldChange.
    super(paramDataBindingComponent, paramView, 2, (MaterialTextView) objects[3], (Toolbar) objects[1], (RecyclerView) objects[5], (SwipeRefreshLayout) objects[2], (AppBarLayout) objects[4]);
    this.mDirtyFlags = -1L;
    this.emptyText.setTag(null);
    this.formsToolbar.setTag(null);
    ((CoordinatorLayout) objects[0]).setTag(null);
    this.swipeRefresh.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    this.mCallback = new RefreshCallback(this, 1);
    synchronized (this) {
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }

  // The pull to refresh (source 1) reads the list again.
  @Override
  public Unit _internalCallbackInvoke(int sourceId) {
    // With no view model the pull still completes but reloads nothing; Unit is returned because
    // the callback is a Function0.
    FormsV2ListViewModel formsV2ListViewModel = this.viewModel;
    if (formsV2ListViewModel != null) {
      formsV2ListViewModel.refresh();
    }
    return Unit.INSTANCE;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }

  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    long l = 1L;
    // paramInt1 is the field id and paramInt2 the change id; only change id 0 on field 0 or 1
    // marks the binding dirty, and anything else returns false so nothing is redrawn.
    if (paramInt1 != 0) {
      if (paramInt1 != 1)
        return false;
      LiveData liveData = (LiveData) paramObject;
      if (paramInt2 != 0)
        return false;
    } else {
      LiveData liveData = (LiveData) paramObject;
      if (paramInt2 != 0)
        return false;
    }
    // field ids 0 and 1 map to dirty bits 0x1 and 0x2
    synchronized (this) {
      // Example: header emits, field 1, so 1L << 1 = 0x2, which is inside mask 0xE only, so just
      // the subtitle is rebound.
      this.mDirtyFlags |= l << paramInt1;
      return true;
    }
  }

  @Override
  public void setViewModel(FormsV2ListViewModel paramFormsV2ListViewModel) {
    this.viewModel = paramFormsV2ListViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    FormsV2ListViewModel formsV2ListViewModel = this.viewModel;
    boolean formsEmpty = false;
    String headerName = null;
    if ((0xFL & dirtyFlags) != 0L) {
      // Mask 0xD is forms (0x1), view model (0x4) or first pass (0x8); after a view model swap
      // this registers field 0 on the new model's forms LiveData.
      if ((dirtyFlags & 0xDL) != 0L) {
        LiveData liveData;
        if (formsV2ListViewModel != null) {
          liveData = formsV2ListViewModel.forms;
        } else {
          liveData = null;
        }
        // Registration keeps onFieldChange fed by the current forms LiveData; a null LiveData
        // leaves field 0 with nothing observed.
        updateLiveDataRegistration(0, liveData);
        PagedList forms = null;
        if (liveData != null)
          forms = (PagedList) liveData.getValue();

        // A null page list leaves formsEmpty false, so the empty text stays hidden until a list
        // arrives and turns out empty.
        if (forms != null)
          formsEmpty = forms.isEmpty();
      }
      // Mask 0xE is header (0x2), view model (0x4) or first pass (0x8).
      if ((dirtyFlags & 0xEL) != 0L) {
        LiveData liveData;
        if (formsV2ListViewModel != null) {
          liveData = formsV2ListViewModel.header;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(1, liveData);
        AthleticsHeader athleticsHeader = null;
        if (liveData != null)
          athleticsHeader = (AthleticsHeader) liveData.getValue();
        // A header LiveData with no value, or no view model, gives a null subtitle.
        if (athleticsHeader != null)
          headerName = athleticsHeader.name;
      }
    }
    if ((dirtyFlags & 0xDL) != 0L)
      BindingAdaptersKt.setVisible(this.emptyText, formsEmpty);
    if ((dirtyFlags & 0xEL) != 0L)
      this.formsToolbar.setSubtitle(headerName);
    if ((dirtyFlags & 0x8L) != 0L)
      BindingAdaptersKt.setOnRefresh(this.swipeRefresh, this.mCallback);
  }
}
