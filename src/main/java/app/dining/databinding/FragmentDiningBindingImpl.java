/*
 * Binds the dining screen's layout to a DiningViewModel and a load-state ApiResult. Setters and
 * LiveData change callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits and updates only the views whose inputs changed. Bits 1,
 * 2, 4 and 8 stand for the registered dining list, details, header and item LiveData; 16 is the
 * load state, 32 the view model and 64 the first full pass. A swipe on the refresh layout reaches
 * the view model through RefreshCallback and the callback method at the end.
 */
package app.dining.databinding;

import app.util.BindingAdaptersKt;
import callbacks.RefreshCallback;
import dining.DiningViewModel;
import api.ApiResult;
import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import models.DiningItem;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.wolfpoint.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.functions.Function0;

import androidx.paging.PagedList;

public class FragmentDiningBindingImpl extends FragmentDiningBinding implements RefreshCallback.Listener {
    public final Function0 clickListener;
    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;
    /**
     * Maps the two views found by id, rather than by binding tag, to their slots in the array
     * handed to the private constructor.
     */
    public static final SparseIntArray VIEW_ID_INDEX_MAP = new SparseIntArray();

    static {
        VIEW_ID_INDEX_MAP.put(R.id.appBarLayout, 15);
        VIEW_ID_INDEX_MAP.put(R.id.b_dining_disclaimer, 16);
    }

    public FragmentDiningBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array has 17 slots, 0 to 16. The two id-mapped views land in 15 and 16, and the rest
        // are filled from the layout's binding tags.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, null, VIEW_ID_INDEX_MAP));
    }

    private FragmentDiningBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs) {
        // The 4 passed up is the number of observable local fields, ids 0 to 3, which match the
        // branches of onFieldChange and the updateLiveDataRegistration calls.
        super(dataBindingComponent, view, 4, (AppBarLayout) objs[15], (MaterialButton) objs[16], (ConstraintLayout) objs[6], (NestedScrollView) objs[5], (RecyclerView) objs[14], (SwipeRefreshLayout) objs[13], (MaterialToolbar) objs[1], (TextView) objs[8], (TextView) objs[7], (TextView) objs[12], (TextView) objs[11], (TextView) objs[10], (TextView) objs[9], (MaterialTextView) objs[3], (View) objs[4]);
        this.detailsLayout.setTag(null);
        ((CoordinatorLayout) objs[0]).setTag(null);
        ConstraintLayout root = (ConstraintLayout) objs[2];
        this.constraintRoot = root;
        this.constraintRoot.setTag(null);
        this.detailsScrollView.setTag(null);
        ViewGroup group = this.diningRecyclerView;
        // Unlike the other views, the recycler view keeps a tag, read from a string resource,
        // instead of having it cleared to null.
        group.setTag(group.getResources().getString(R.string.tag_scrolling_view));
        this.swipeRefreshLayout.setTag(null);
        this.toolbar.setTag(null);
        this.line3Text.setTag(null);
        this.line3Label.setTag(null);
        this.line2Text.setTag(null);
        this.line2Label.setTag(null);
        this.line1Text.setTag(null);
        this.line1Label.setTag(null);
        this.emptyText.setTag(null);
        this.divider.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new RefreshCallback(this, 1);
        synchronized (this) {
            // Only bit 64 is set. The first pass therefore installs the refresh listener, and
            // because 64 lies inside every source mask, it reads each input once.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A change on registered LiveData id 0 to 3 becomes bit 1 shifted left by that id; for
     * example, id 2, the header, gives bit 4. Returning true asks for a rebind, while a non-zero
     * fieldId or an unknown id is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (localFieldId == 1) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        if (localFieldId == 2) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        if (localFieldId == 3) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 is in every mask that reads a LiveData, so swapping the view model re-reads all four
     * LiveData and moves the registrations to the new model's objects.
     */
    @Override
    public void setDiningViewModel(DiningViewModel diningViewModel) {
        this.diningViewModel = diningViewModel;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    /**
     * Bit 16 reaches only the masks 113 and 80, so a new load state recomputes visibility without
     * re-reading the toolbar texts or the detail lines.
     */
    @Override
    public void setLoadState(ApiResult apiResult) {
        this.loadState = apiResult;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ApiResult apiResult = this.loadState;
        DiningViewModel diningViewModel = this.diningViewModel;
        // Mask 113 is bits 1, 16, 32 and 64: everything that can change the list or the load
        // state.
        long loadStateFlags = 113 & dirtyFlags;
        boolean emptyStateVisible = false;
        boolean listEmpty = true;
        boolean loadDone;
        if (loadStateFlags != 0) {
            // Any state other than ApiResult.Loading counts as finished. Derived bits follow: 256
            // and 1024 when done, 128 and 512 while loading, and only 256 and 1024 are tested
            // below.
            loadDone = !(apiResult instanceof ApiResult.Loading);
            if (loadStateFlags != 0) {
                if (loadDone) {
                    dirtyFlags = dirtyFlags | 256 | 1024;
                } else {
                    dirtyFlags = dirtyFlags | 128 | 512;
                }
            }
        } else {
            loadDone = false;
        }
        PagedList<DiningItem> diningItems = null;
        String title;
        String subtitle;
        String line1;
        String line2;
        String line3;
        boolean line1Visible;
        boolean line2Visible;
        boolean line3Visible;
        // Mask 110 joins the masks for the details title (98), the header title (100) and the
        // selected item (104), each of which includes bits 32 and 64.
        if ((110 & dirtyFlags) != 0) {
            if ((98 & dirtyFlags) != 0) {
                LiveData<AthleticsDetails> athleticsDetails = diningViewModel != null ? diningViewModel.getAthleticsDetails() : null;
                // With no view model the LiveData is null, and registering null drops any
                // registration held for that id.
                updateLiveDataRegistration(1, athleticsDetails);
                AthleticsDetails value = athleticsDetails != null ? athleticsDetails.getValue() : null;
                if (value == null) {
                    title = null;
                } else {
                    title = value.title;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 100) != 0) {
                LiveData<AthleticsHeader> athleticsHeader = diningViewModel != null ? diningViewModel.getAthleticsHeader() : null;
                updateLiveDataRegistration(2, athleticsHeader);
                AthleticsHeader value2 = athleticsHeader != null ? athleticsHeader.getValue() : null;
                if (value2 == null) {
                    subtitle = null;
                } else {
                    // The header's title becomes the toolbar subtitle, while the details' title
                    // becomes the toolbar title.
                    subtitle = value2.title;
                }
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 104) != 0) {
                LiveData<DiningItem> diningItem = diningViewModel != null ? diningViewModel.getDiningItem() : null;
                updateLiveDataRegistration(3, diningItem);
                DiningItem value3 = diningItem != null ? diningItem.getValue() : null;
                if (value3 != null) {
                    line1 = value3.getLine1();
                    line2 = value3.getLine2();
                    line3 = value3.getLine3();
                } else {
                    line3 = null;
                    line1 = null;
                    line2 = null;
                }
                // TextUtils.isEmpty is true for both null and "", so a missing line hides its text
                // and its label.
                line1Visible = !TextUtils.isEmpty(line1);
                line2Visible = !TextUtils.isEmpty(line2);
                line3Visible = !TextUtils.isEmpty(line3);
            } else {
                line1Visible = false;
                line2Visible = false;
                line3Visible = false;
                line3 = null;
                line1 = null;
                line2 = null;
            }
        } else {
            subtitle = null;
            title = null;
            line1Visible = false;
            line2Visible = false;
            line3Visible = false;
            line3 = null;
            line1 = null;
            line2 = null;
        }
        boolean listVisible;
        // Mask 1280 is bits 256 and 1024, which are set only when loading is done, so the list
        // LiveData is read only after the load finishes.
        if ((1280 & dirtyFlags) != 0) {
            LiveData<PagedList<DiningItem>> diningList = diningViewModel != null ? diningViewModel.getDiningList() : null;
            updateLiveDataRegistration(0, diningList);
            if (diningList != null) {
                diningItems = diningList.getValue();
            }
            // For a list of 3 items, listVisible is true and listEmpty false. For 0 items,
            // listVisible is false and listEmpty stays true, because bit 1024 is set and the size
            // is 0.
            listVisible = (256 & dirtyFlags) != 0 ? !(diningItems != null ? diningItems.isEmpty() : false) : false;
            if ((1024 & dirtyFlags) == 0 || (diningItems != null ? diningItems.size() : 0) != 0) {
                listEmpty = false;
            }
        } else {
            // While loading, both flags are false, so neither the content nor the empty text
            // shows.
            listVisible = false;
            listEmpty = false;
        }
        long visibilityFlags = dirtyFlags & 113;
        boolean contentVisible = false;
        if (visibilityFlags != 0) {
            // Content and empty state only show once loading has finished
            contentVisible = loadDone && listVisible;
            emptyStateVisible = loadDone && listEmpty;
        }
        // The detail layout, scroll view, list and divider share one visibility. The empty text
        // shows only when a finished list has a size of 0.
        if (visibilityFlags != 0) {
            BindingAdaptersKt.setVisible(this.detailsLayout, contentVisible);
            BindingAdaptersKt.setVisible(this.detailsScrollView, contentVisible);
            BindingAdaptersKt.setVisible(this.diningRecyclerView, contentVisible);
            BindingAdaptersKt.setVisible(this.emptyText, emptyStateVisible);
            BindingAdaptersKt.setVisible(this.divider, contentVisible);
        }
        // Mask 80 is bits 16 and 64, so the constraint root follows the load state and stays
        // hidden while loading.
        if ((dirtyFlags & 80) != 0) {
            BindingAdaptersKt.setVisible(this.constraintRoot, loadDone);
        }
        if ((64 & dirtyFlags) != 0) {
            // Only the constructor sets bit 64, so the listener is attached once.
            BindingAdaptersKt.setOnRefresh(this.swipeRefreshLayout, this.clickListener);
        }
        if ((dirtyFlags & 100) != 0) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 98) != 0) {
            this.toolbar.setTitle(title);
        }
        if ((104 & dirtyFlags) != 0) {
            // Each line's label follows the visibility of its text.
            BindingAdaptersKt.setVisible(this.line3Text, line3Visible);
            TextViewBindingAdapter.setText(this.line3Text, line3);
            BindingAdaptersKt.setVisible(this.line3Label, line3Visible);
            BindingAdaptersKt.setVisible(this.line2Text, line2Visible);
            TextViewBindingAdapter.setText(this.line2Text, line2);
            BindingAdaptersKt.setVisible(this.line2Label, line2Visible);
            BindingAdaptersKt.setVisible(this.line1Text, line1Visible);
            TextViewBindingAdapter.setText(this.line1Text, line1);
            BindingAdaptersKt.setVisible(this.line1Label, line1Visible);
        }
    }

    /** The swipe to refresh reloads the menus. */
    @Override
    public kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // Without a view model the swipe does nothing; the Unit return satisfies the Function0
        // that the refresh layout is given.
        DiningViewModel diningViewModel = this.diningViewModel;
        if (diningViewModel != null) {
            diningViewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
