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
     * Maps layout ids of untagged views to their slots 5 to 8 in the bindings array. Slots 0 to 4
     * hold the root and the bound views.
     */
    public static final SparseIntArray viewIds;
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
        // 9 is the total number of slots, 0 through 8, that mapBindings fills.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIds));
    }

    private ChatMessagesBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 4 is the number of observed LiveData fields, matching local ids 0 to 3 in onFieldChange.
        super(dataBindingComponent, view, 4, (ImageButton) bindings[7], (RecyclerView) bindings[8], (AppBarLayout) bindings[5], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (MaterialTextView) bindings[1], (MaterialTextView) bindings[6], (WaitListProgress) bindings[4]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.tvNoMessages.setTag(null);
        this.tvNoResults.setTag(null);
        this.tvProfileName.setTag(null);
        this.progress.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            // 32 forces every binding on the first executeBindings. The -1 set above is replaced
            // before any rebind runs.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local ids: 0 is items, 1 is loadState, 2 is profileSummary and 3 is refreshState. Each
        // is registered in executeBindings through updateLiveDataRegistration.
        if (i == 0) {
            return onChangeViewModelItems((LiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeViewModelViewmodelHasValidParticipants((LiveData) obj, i2);
        }
        if (i == 2) {
            return onChangeViewModelViewModelIsParticipantIdle((LiveData) obj, i2);
        }
        if (i != 3) {
            return false;
        }
        return onChangeViewModelRefreshState((LiveData) obj, i2);
    }

    private boolean onChangeViewModelItems(LiveData<PagedList<ParticipantItem>> liveData, int i) {
        // Only change id 0 marks the field dirty. Any other id is reported as no change.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelViewModelIsParticipantIdle(LiveData<ProfileSummary> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelViewmodelHasValidParticipants(LiveData<ApiResult<Object>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelRefreshState(LiveData<ApiResult<Object>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // app.generated.bindings.ChatBindingBase
    public void setViewModel(ParticipantInfoMapper participantInfoMapper) {
        this.viewModel = participantInfoMapper;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    // Bits 1-8 mark the view model's LiveData fields, 16 the view model, 32 a full rebind
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        boolean isLoading;
        boolean notLoading;
        String str;
        boolean refreshDone;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ParticipantInfoMapper participantInfoMapper = this.viewModel;
        boolean z = false;
        // 63 covers all six input bits. With none set, every derived value keeps its default.
        if ((63 & j) != 0) {
            // 51 = 1|2|16|32. loadState is re-read when items change too, since tvNoMessages
            // depends on both.
            long j2 = j & 51;
            if (j2 != 0) {
                LiveData<ApiResult<Object>> liveData;
                // A null view model passes null, which drops the old registration and reads as not
                // loading.
                if (participantInfoMapper != null) {
                    liveData = participantInfoMapper.loadState;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                isLoading = (liveData != null ? liveData.getValue() : null) instanceof ApiResult.Loading;
                notLoading = !isLoading;
                if (j2 != 0) {
                    // 512 marks loadState idle and 256 marks it loading. These bits live only in
                    // the local copy and never reach mDirtyFlags.
                    j |= notLoading ? 512L : 256L;
                }
            } else {
                isLoading = false;
                notLoading = false;
            }
            // 52 = 4|16|32. The profile name depends only on profileSummary, the view model and a
            // full rebind.
            if ((j & 52) != 0) {
                LiveData<ProfileSummary> liveData2;
                if (participantInfoMapper != null) {
                    liveData2 = participantInfoMapper.profileSummary;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(2, liveData2);
                ProfileSummary profileSummary = liveData2 != null ? liveData2.getValue() : null;
                str = profileSummary != null ? profileSummary.name : null;
            } else {
                str = null;
            }
            // 57 = 1|8|16|32. refreshState is re-read when items change, since tvNoResults depends
            // on both.
            long j3 = j & 57;
            if (j3 != 0) {
                LiveData<ApiResult<Object>> liveData3;
                if (participantInfoMapper != null) {
                    liveData3 = participantInfoMapper.refreshState;
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(3, liveData3);
                refreshDone = !((liveData3 != null ? liveData3.getValue() : null) instanceof ApiResult.Loading);
                if (j3 != 0) {
                    // 128 marks refresh idle and 64 marks it loading, both local-only like the
                    // bits above.
                    j |= refreshDone ? 128L : 64L;
                }
            } else {
                refreshDone = false;
            }
        } else {
            refreshDone = false;
            isLoading = false;
            notLoading = false;
            str = null;
        }
        boolean isEmpty;
        // 640 = 512|128. Items are read and observed only when loadState or refreshState is not
        // loading; otherwise isEmpty stays false.
        if ((640 & j) != 0) {
            LiveData<PagedList<ParticipantItem>> liveData4;
            if (participantInfoMapper != null) {
                liveData4 = participantInfoMapper.items;
            } else {
                liveData4 = null;
            }
            updateLiveDataRegistration(0, liveData4);
            PagedList<ParticipantItem> list = liveData4 != null ? liveData4.getValue() : null;
            if (list != null) {
                isEmpty = list.isEmpty();
            } else {
                // A null list counts as not empty, so neither empty message shows before items
                // arrive.
                isEmpty = false;
            }
        } else {
            isEmpty = false;
        }
        long j4 = 57 & j;
        // tvNoResults shows only when refresh is idle and items are empty. tvNoMessages below
        // needs loadState idle instead.
        boolean z2 = j4 != 0 && refreshDone ? isEmpty : false;
        long j5 = 51 & j;
        if (j5 != 0 && notLoading) {
            z = isEmpty;
        }
        if (j5 != 0) {
            BindingAdaptersKt.setVisible(this.tvNoMessages, z);
        }
        if (j4 != 0) {
            BindingAdaptersKt.setVisible(this.tvNoResults, z2);
        }
        if ((52 & j) != 0) {
            TextBindingAdapters.setText(this.tvProfileName, str);
        }
        // 50 = 2|16|32. The spinner ignores item changes and follows loadState alone.
        if ((j & 50) != 0) {
            BindingAdaptersKt.setVisible(this.progress, isLoading);
        }
    }
}
