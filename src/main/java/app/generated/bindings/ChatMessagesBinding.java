/*
 * Binds a chat-participants screen to a ParticipantInfoMapper view model. It shows the profile
 * name, shows a progress view while the load state is Loading, and shows one of two empty-state
 * texts when the paged participant list is empty. Each setter or observed LiveData change only ORs
 * a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock, reads just the LiveData the bits call for, re-registers observers on them, and
 * updates only the views those bits affect. The four LiveData fields are watched in local slots 0
 * to 3, whose change handlers feed back into the same flags.
 */
package app.generated.bindings;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TextBindingAdapters;
import androidx.paging.PagedList;
import app.messages.list.ParticipantInfoMapper;
import api.ApiResult;
import app.participants.ParticipantItem;
import app.profile.ProfileSummary;
import app.util.BindingAdaptersKt;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public class ChatMessagesBinding extends ChatBindingBase {
    /**
     * Maps layout ids of views that get no bound values to their index in the bindings array, so
     * mapBindings also fills slots 5 to 8, which the base constructor reads.
     */
    public static final SparseIntArray viewIds;
    /**
     * Pending-update bits guarded by this object's monitor; zero means the views match the current
     * state.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(com.branelor.wolfpoint.R.id.toolbar, 5);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.tv_title, 6);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.btn_create_chat, 7);
        sparseIntArray.put(com.branelor.wolfpoint.R.id.rv_messages, 8);
    }

    public ChatMessagesBinding(DataBindingComponent dataBindingComponent, View view) {
        // Collects 9 views into an array whose indices the private constructor relies on: slots 0
        // to 4 are found through binding tags, the rest through viewIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIds));
    }

    private ChatMessagesBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 4 reserves four observable slots, one for each LiveData that executeBindings
        // registers.
        super(dataBindingComponent, view, 4, (ImageButton) bindings[7], (RecyclerView) bindings[8], (AppBarLayout) bindings[5], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (MaterialTextView) bindings[1], (MaterialTextView) bindings[6], (WaitListProgress) bindings[4]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.tvNoMessages.setTag(null);
        this.tvNoResults.setTag(null);
        this.tvProfileName.setTag(null);
        this.progress.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        // Leaves only the full-rebind bit 32, which every mask in executeBindings includes, so the
        // first pass reads and binds everything.
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True while any change bit still awaits executeBindings.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModelItems((LiveData) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelViewmodelHasValidParticipants((LiveData) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelViewModelIsParticipantIdle((LiveData) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeViewModelRefreshState((LiveData) obj, fieldId);
    }

    private boolean onChangeViewModelItems(LiveData<PagedList<ParticipantItem>> liveData, int fieldId) {
        // Only field id 0, the LiveData value itself, counts as a change; any other id returns
        // false and queues no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelViewModelIsParticipantIdle(LiveData<ProfileSummary> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 makes executeBindings re-read profileSummary and rewrite the profile name.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelViewmodelHasValidParticipants(LiveData<ApiResult<Object>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Handles slot 1, which is registered on loadState; bit 2 drives the progress view and
            // the no-messages text.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelRefreshState(LiveData<ApiResult<Object>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 makes executeBindings re-read refreshState and recompute the no-results text.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // app.generated.bindings.ChatBindingBase
    public void setViewModel(ParticipantInfoMapper participantInfoMapper) {
        this.viewModel = participantInfoMapper;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model rebinds all views and moves the
            // observers to its LiveData; a null view model unregisters them all.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    // Bits 1-8 mark the view model's LiveData fields, 16 the view model, 32 a full rebind
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        boolean isLoading;
        boolean notLoading;
        String profileName;
        boolean refreshDone;
        // Copies and clears the flags in one locked step, so a change that arrives during binding
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With a null view model every LiveData here is null, so both texts and the progress view
        // are hidden and the name is cleared.
        ParticipantInfoMapper participantInfoMapper = this.viewModel;
        boolean showNoMessages = false;
        if ((63 & dirtyFlags) != 0) {
            // Mask 51 covers items, load state, view model and full rebind, since the no-messages
            // text depends on both the load state and the list.
            long loadStateDirty = dirtyFlags & 51;
            if (loadStateDirty != 0) {
                LiveData<ApiResult<Object>> liveData;
                if (participantInfoMapper != null) {
                    liveData = participantInfoMapper.loadState;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                isLoading = (liveData != null ? liveData.getValue() : null) instanceof ApiResult.Loading;
                notLoading = !isLoading;
                if (loadStateDirty != 0) {
                    // Adds a local bit recording the branch: 512 for not loading, 256 for loading.
                    // Only 512 lets the list be read below.
                    dirtyFlags |= notLoading ? 512L : 256L;
                }
            } else {
                isLoading = false;
                notLoading = false;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<ProfileSummary> profileSummaryData;
                if (participantInfoMapper != null) {
                    profileSummaryData = participantInfoMapper.profileSummary;
                } else {
                    profileSummaryData = null;
                }
                updateLiveDataRegistration(2, profileSummaryData);
                ProfileSummary profileSummary = profileSummaryData != null ? profileSummaryData.getValue() : null;
                profileName = profileSummary != null ? profileSummary.name : null;
            } else {
                profileName = null;
            }
            // Mask 57 covers items, refresh state, view model and full rebind for the no-results
            // text; bit 128 marks a finished refresh.
            long refreshStateDirty = dirtyFlags & 57;
            if (refreshStateDirty != 0) {
                LiveData<ApiResult<Object>> refreshStateData;
                if (participantInfoMapper != null) {
                    refreshStateData = participantInfoMapper.refreshState;
                } else {
                    refreshStateData = null;
                }
                updateLiveDataRegistration(3, refreshStateData);
                refreshDone = !((refreshStateData != null ? refreshStateData.getValue() : null) instanceof ApiResult.Loading);
                if (refreshStateDirty != 0) {
                    dirtyFlags |= refreshDone ? 128L : 64L;
                }
            } else {
                refreshDone = false;
            }
        } else {
            refreshDone = false;
            isLoading = false;
            notLoading = false;
            profileName = null;
        }
        boolean isEmpty;
        // 640 is 512 plus 128, so the list is read only once loading or refreshing has finished. A
        // null list counts as not empty. Example: only bit 8 set and refreshState not Loading
        // gives 136, so the list is read and tvNoResults shows if it is empty. tvNoMessages is
        // left alone, since 136 & 51 is 0.
        if ((640 & dirtyFlags) != 0) {
            LiveData<PagedList<ParticipantItem>> itemsData;
            if (participantInfoMapper != null) {
                itemsData = participantInfoMapper.items;
            } else {
                itemsData = null;
            }
            updateLiveDataRegistration(0, itemsData);
            PagedList<ParticipantItem> list = itemsData != null ? itemsData.getValue() : null;
            if (list != null) {
                isEmpty = list.isEmpty();
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = false;
        }
        long noResultsDirty = 57 & dirtyFlags;
        // tvNoResults shows only when the refresh is done and the list is empty.
        boolean showNoResults = noResultsDirty != 0 && refreshDone ? isEmpty : false;
        long noMessagesDirty = 51 & dirtyFlags;
        // tvNoMessages shows only when loading is done and the list is empty.
        if (noMessagesDirty != 0 && notLoading) {
            showNoMessages = isEmpty;
        }
        if (noMessagesDirty != 0) {
            BindingAdaptersKt.setVisible(this.tvNoMessages, showNoMessages);
        }
        if (noResultsDirty != 0) {
            BindingAdaptersKt.setVisible(this.tvNoResults, showNoResults);
        }
        if ((52 & dirtyFlags) != 0) {
            TextBindingAdapters.setText(this.tvProfileName, profileName);
        }
        // Mask 50 leaves out the items bit, since the progress view depends only on the load
        // state.
        if ((dirtyFlags & 50) != 0) {
            BindingAdaptersKt.setVisible(this.progress, isLoading);
        }
    }
}
