/*
 * Binds the sections menu screen, whose only bound behavior is the fab: a tap posts a new Object
 * to the SectionsViewModel's refreshEvent. The blur layout root and the fab are slots 0 and 1. The
 * sections list and settings button are located by id through VIEW_ID_TO_INDEX and left unbound.
 * Bit 0x1 marks the view model, which no view depends on, and bit 0x2 marks the initial bind that
 * attaches the listener.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;
import callback.BindingClickListener;
import app.sections.SectionsViewModel;

public class SectionsMenuBinding extends FragmentSectionsMenuBinding implements BindingClickListener.ClickCallback {

  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    VIEW_ID_TO_INDEX.put(R.id.rv_sections_menu_fragment,2);
    VIEW_ID_TO_INDEX.put(R.id.b_settings,3);
  }

  public long dirtyFlags = -1L;

  public final View.OnClickListener clickListener;

  public SectionsMenuBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_TO_INDEX));
  }

  private SectionsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are 0 for the blur layout root, 1 for the fab, 2 for the sections RecyclerView and 3
    // for the settings button.
    super(bindingComponent, root, 0, (FloatingActionButton)bindings[1], (MaterialButton)bindings[3], (BlurLayout)bindings[0], (RecyclerView)bindings[2]);
    fab.setTag(null);
    blurLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    clickListener = new BindingClickListener(this, 1);
    synchronized(this) {
      dirtyFlags = 2L;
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
      default :
        return false;
    }
  }

  @Override
  public void setViewModel(SectionsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    // Schedules a pass even though, with bit 0x1 alone, it changes no view.
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Runs only on the first pass; later view model changes reach onClick without rebinding.
      fab.setOnClickListener(clickListener);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    SectionsViewModel viewModel = this.viewModel;
    if (viewModel != null) {
          // Each tap posts a distinct object, so repeated taps arrive as separate values. Without
          // a view model the tap is ignored.
          viewModel.refreshEvent.setValue(new Object());
    }
  }
}
