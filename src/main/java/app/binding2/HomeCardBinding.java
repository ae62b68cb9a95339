/*
 * Binds a home card whose only behavior is a click that opens the events section of the currently
 * selected school. The single root ConstraintLayout is the card. Bit 0x2 marks the initial bind,
 * which attaches the listener, and bit 0x1 marks the view model, which is read only inside
 * onClick. On click, the selected school's sections are scanned for the first EVENTS section, and
 * its id is passed to SectionNavigator.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import callback.BindingClickListener;
import home.HomeViewModel;
import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import section.DiningMode;
import navigation.SectionNavigator;

public class HomeCardBinding extends EventsSeeAllItemBinding implements BindingClickListener.ClickCallback {

  public long dirtyFlags = -1L;

  public final View.OnClickListener clickListener;

  public HomeCardBinding(DataBindingComponent bindingComponent, View root) {
    // The layout has one mapped view, the root card, so slot 0 of the array is taken directly.
    super(bindingComponent, root, 0, (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    card.setTag(null);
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
  public void setViewModel(HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
    if ((dirtyFlags & 0x2L) != 0) {
      // Nothing else is bound, so a view model change alone runs this pass with no effect.
      card.setOnClickListener(clickListener);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    HomeViewModel viewModel = this.viewModel;
    if (viewModel != null) {
          SectionNavigator navigator = viewModel.navigator;
          // Reads the LiveData's current value at click time; nothing here observes it.
          AthleticsHeader school = viewModel.selectedSchool.getValue();
          Long eventsSectionId = null;
          if (school != null) {
              Iterable<AthleticsDetails> sections = school.sections;
              if (sections != null) {
                  AthleticsDetails eventsSection = null;
                  // first section of the events type
                  for (AthleticsDetails section : sections) {
                      if (section.type == DiningMode.EVENTS) {
                          eventsSection = section;
                          break;
                      }
                  }
                  if (eventsSection != null) {
                      eventsSectionId = eventsSection.id;
                  }
              }
          }
          // safeUnbox turns a null id into 0, so with no selected school, no sections or no EVENTS
          // section, the navigator receives section id 0. For sections of type X, EVENTS with id 7
          // and EVENTS with id 9, the loop stops at 7.
          SectionNavigator.navigateWithDefaults(navigator, ViewDataBinding.safeUnbox(eventsSectionId), null, null, 6);
    }
  }
}
