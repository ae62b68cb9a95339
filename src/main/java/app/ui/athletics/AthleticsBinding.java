/*
 * Binds the athletics screen to an AthleticsViewModel: a header title, a details title, a
 * calendar, an extended FAB shown when there are items, and swipe-to-refresh. The view model's two
 * LiveData fields are observed through registration slots 0 and 1. Their changes reach
 * onFieldChange, which sets dirty bit 1 or 2, and that leads to executeBindings. Bit 4 marks a new
 * view model and bit 8 marks the first bind, which attaches the refresh callback. executeBindings
 * takes and clears the bits under the lock, re-registers the LiveData sources it reads, and writes
 * only the views whose mask matches.
 */
package app.ui.athletics;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.calendar.ui.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.athletics.ui.AthleticsViewModel;

import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import athletics.AthleticsItem;

import adapters.TextBindingAdapters;

import kotlin.jvm.functions.Function0;

import app.ui.athletics.callback.AthleticsCallbacks;

public class AthleticsBinding extends AthleticsBindingBase implements AthleticsCallbacks.Callback {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 is the header LiveData, 2 the details LiveData, 4 the view model, and 8 the initial
     * bind.
     */
    public long mDirtyFlags = -1;
    /**
     * Slots 1 and 2 of the bindings array are kept in this class, while the super call receives
     * the other views.
     */
    public final TextView headerText;
    public final TextView detailText;
    /**
     * The Function0 invoked on refresh. Its only source id is 1, and _internalCallbackInvoke
     * ignores the id.
     */
    public final Function0 mCallback10;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.wolfpoint.R.id.app_bar_layout, 6);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.athletics_toolbar_container, 7);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.athletics_toolbar, 8);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.cl_athletics_container, 9);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.txt_empty_results, 10);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.rv_athletics, 11);
    }

    public AthleticsBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 12 slots: 0 to 5 come from tagged views and 6 to 11 from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private AthleticsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves the two observer slots later filled by updateLiveDataRegistration.
        super(bindingComponent, view, 2, (AppBarLayout) bindings[6], (CoordinatorLayout) bindings[0], (MaterialToolbar) bindings[8], (ConstraintLayout) bindings[7], (CalendarView) bindings[3], (ConstraintLayout) bindings[9], (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[4], (MaterialTextView) bindings[10]);
        this.coordinatorLayout.setTag((Object) null);
        this.calendarView.setTag((Object) null);
        this.extendedFab.setTag((Object) null);
        this.headerText = (TextView) bindings[1];
        this.headerText.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.swipeRefreshLayout.setTag((Object) null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.mCallback10 = new AthleticsCallbacks(this, 1);
        synchronized (this) {
            // With only bit 8 set, the first executeBindings just sets the refresh callback; the
            // other sections wait for setViewModel.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * localFieldId is the LiveData slot registered in executeBindings: 0 for the header, 1 for the
     * details. Only fieldId equal to 0 marks the slot dirty, and returning true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (localFieldId != 1) {
            return false;
        } else {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(AthleticsViewModel athleticsViewModel) {
        this.viewModel = athleticsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Bit 4 falls within masks 13, 14 and 12, so a new view model re-reads both LiveData
        // sources and is passed to the calendar.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String headerTitle;
        String detailsTitle;
        boolean showFab;
        LiveData detailsLiveData;
        LiveData headerLiveData;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AthleticsViewModel athleticsViewModel = this.viewModel;
        // Mask 15 covers all four bits. Mask 13 is bits 1, 4 and 8 (header), and mask 14 is bits
        // 2, 4 and 8 (details).
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (athleticsViewModel != null) {
                    headerLiveData = athleticsViewModel.athleticsHeader;
                } else {
                    headerLiveData = null;
                }
                // Registering slot 0 observes the header LiveData, so a later value change calls
                // onFieldChange with slot 0 and sets bit 1. Passing null drops the earlier
                // observation.
                updateLiveDataRegistration(0, headerLiveData);
                // getValue returns the current value, which is null until the LiveData is first
                // set.
                AthleticsHeader athleticsHeader = headerLiveData != null ? (AthleticsHeader) headerLiveData.getValue() : null;
                if (athleticsHeader != null) {
                    headerTitle = athleticsHeader.title;
                } else {
                    headerTitle = null;
                }
            } else {
                headerTitle = null;
            }
            if ((dirtyFlags & 14) != 0) {
                if (athleticsViewModel != null) {
                    detailsLiveData = athleticsViewModel.athleticsDetails;
                } else {
                    detailsLiveData = null;
                }
                updateLiveDataRegistration(1, detailsLiveData);
                AthleticsDetails athleticsDetails = detailsLiveData != null ? (AthleticsDetails) detailsLiveData.getValue() : null;
                List<AthleticsItem> list = null;
                if (athleticsDetails != null) {
                    list = athleticsDetails.items;
                    detailsTitle = athleticsDetails.title;
                } else {
                    detailsTitle = null;
                }
                boolean itemsEmpty;
                // A null list counts as not empty, so the FAB shows. Only a present, empty list
                // hides it.
                if (list != null) {
                    itemsEmpty = list.isEmpty();
                } else {
                    itemsEmpty = false;
                }
                showFab = !itemsEmpty;
            } else {
                detailsTitle = null;
                showFab = false;
            }
        } else {
            detailsTitle = null;
            headerTitle = null;
            showFab = false;
        }
        // Mask 12 is bits 4 and 8, so the calendar receives the view model when it changes and on
        // the first bind.
        if ((dirtyFlags & 12) != 0) {
            this.calendarView.setViewModel(athleticsViewModel);
        }
        // The details title fills headerText and the header title fills detailText.
        if ((dirtyFlags & 14) != 0) {
            BindingAdaptersKt.setVisible(this.extendedFab, showFab);
            TextBindingAdapters.setText(this.headerText, detailsTitle);
        }
        if ((13 & dirtyFlags) != 0) {
            TextBindingAdapters.setText(this.detailText, headerTitle);
        }
        if ((dirtyFlags & 8) != 0) {
            // Bit 8 is set only by the constructor, so the refresh callback is attached once.
            BindingAdaptersKt.setOnRefresh(this.swipeRefreshLayout, this.mCallback10);
        }
    }

    /** The swipe to refresh reloads the scores. */
    @Override
    public kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // With a null view model, a swipe reloads nothing and the method just returns Unit.
        AthleticsViewModel athleticsViewModel = this.viewModel;
        if (athleticsViewModel != null) {
            athleticsViewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
