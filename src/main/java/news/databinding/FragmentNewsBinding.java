/*
 * Binds the news screen layout to NewsViewModel. It observes the view model's news list, header
 * and details LiveData, writes the header name to the toolbar subtitle, the details title to the
 * toolbar title and the list's emptiness to the empty text, and wires pull-to-refresh to the view
 * model. Each setter or LiveData change sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * bits are set. setViewModel re-registers all three LiveData sources, so a new view model replaces
 * the old subscriptions.
 */
package news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.news.NewsViewModel;
import app.util.BindingAdaptersKt;

import callback.NewsFragmentClickListener;

import com.branelor.media.news.ui.model.NewsUI;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.AbstractList;

import athletics.AthleticsDetails;
import athletics.AthleticsHeader;

import androidx.paging.PagedList;

import kotlin.jvm.functions.Function0;

public class FragmentNewsBinding
extends NewsFragmentBindingBase
implements NewsFragmentClickListener.NewsFragmentClickHandler {
    /**
     * Created once in the constructor with this binding as handler and source id 1; it is set on
     * the swipe layout only during the full rebind.
     */
    public final Function0 refreshListener;
    public long mDirtyFlags = -1L;
    /**
     * Maps the ids of views that have no binding expressions to slots 4 and 5 of the bindings
     * array; slots 0 to 3 are filled from the tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.appBarLayout, 4);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.rv_news, 5);
    }

    public FragmentNewsBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and fills a 6-slot array, one slot for each view the
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private FragmentNewsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the count of observed local fields, matching ids 0 to 2 used by onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, view, 3, (AppBarLayout) bindings[4], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[2], (MaterialToolbar) bindings[1], (MaterialTextView) bindings[3]);
        // The binding tags read by mapBindings are cleared now that the views are held in fields.
        this.coordinatorLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.toolbar.setTag(null);
        this.tvEmpty.setTag(null);
        // Tagging the root with this binding lets it be retrieved from the view later.
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.refreshListener = new NewsFragmentClickListener(this, 1);
        synchronized (this) {
            // Bit 16 makes the first executeBindings run every branch, including the one-time
            // refresh listener.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 16, means executeBindings still has work to do.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // Local field ids: 0 = news list, 1 = header, 2 = details
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only fieldId 0, a change of the whole LiveData value, marks a bit, and each local id has
        // its own bit. For example, when the news list emits, id 0 sets bit 1, and only the
        // tvEmpty branch reruns.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            LiveData data = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData data = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setViewModel(NewsViewModel newsViewModel) {
        this.viewModel = newsViewModel;
        synchronized (this) {
            // Bit 8 is part of all three inner masks in executeBindings, so a new view model makes
            // every LiveData be re-read and re-registered.
            this.mDirtyFlags |= 8L;
        }
        // Notifies listeners using the generated id of the viewModel property.
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    // Dirty bits: 1 news list, 2 header, 4 details, 8 view model, 16 full rebind
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NewsViewModel newsViewModel = this.viewModel;
        boolean isEmpty = false;
        String subtitle = null;
        String title = null;
        // 0x1f covers all five bits, and each inner mask is one source bit plus 8 and 16, for
        // example 0x19 = 1 + 8 + 16.
        if ((0x1fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<PagedList<NewsUI>> newsData;
                if (newsViewModel != null) {
                    newsData = newsViewModel.news;
                } else {
                    newsData = null;
                }
                // Observes newsData in slot 0 in place of whatever was observed there before; a
                // null view model leaves nothing observed.
                this.updateLiveDataRegistration(0, newsData);
                AbstractList list;
                if (newsData != null) {
                    list = newsData.getValue();
                } else {
                    list = null;
                }
                // isEmpty stays false until a list has been loaded.
                if (list != null) {
                    isEmpty = list.isEmpty();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<AthleticsHeader> headerData;
                if (newsViewModel != null) {
                    headerData = newsViewModel.header;
                } else {
                    headerData = null;
                }
                this.updateLiveDataRegistration(1, headerData);
                AthleticsHeader header;
                if (headerData != null) {
                    header = headerData.getValue();
                } else {
                    header = null;
                }
                if (header != null) {
                    subtitle = header.name;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<AthleticsDetails> detailsData;
                if (newsViewModel != null) {
                    detailsData = newsViewModel.details;
                } else {
                    detailsData = null;
                }
                this.updateLiveDataRegistration(2, detailsData);
                AthleticsDetails details;
                if (detailsData != null) {
                    details = detailsData.getValue();
                } else {
                    details = null;
                }
                if (details != null) {
                    title = details.title;
                }
            }
        }
        // The refresh listener never changes, so it is set only on the full rebind.
        if ((0x10L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setOnRefresh(this.swipeRefreshLayout, this.refreshListener);
        }
        if ((0x1aL & dirtyFlags) != 0L) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            BindingAdaptersKt.setVisible(this.tvEmpty, isEmpty);
        }
    }

    /** Pull to refresh reads the news again. */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // The view model is read when the callback runs, so a pull before setViewModel does
        // nothing.
        NewsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
        return null;
    }
}
