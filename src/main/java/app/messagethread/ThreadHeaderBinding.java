/*
 * Binds the message thread header (toolbar, title, recipient search box, recipients list, messages
 * list and sender box) from five LiveData values on MessageThreadViewModel and two colour
 * integers. Sources own bits in mDirtyFlags: 0x1 thread, 0x2 search text, 0x4 thread state, 0x8
 * new-message flag, 0x10 title, 0x20 primary, 0x40 secondary, 0x80 view model and 0x100 initial
 * bind. executeBindings clears these bits, re-registers the LiveData it reads, and adds higher
 * bits recording which branch each derived value took. Search edits flow back through
 * inputChangeListener, and the toolbar navigation click posts to navigateBack.
 */
package app.messagethread;

import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import textbinding.TextBindings;

public class ThreadHeaderBinding extends ThreadHeaderBaseBinding implements ClickHandler.Listener {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The five layout views without binding expressions take slots 8 to 12. Slots 0 to 7 hold
        // the root and the seven bound views, giving the 13 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toLabel, 9);
        sViewsWithIds.put(R.id.chipGroup, 10);
        sViewsWithIds.put(R.id.topBarrier, 11);
        sViewsWithIds.put(R.id.bottomBarrier, 12);
    }

    // views
    public final ChatHeaderTextView headerTextView;

    /**
     * This listener carries source id 1 for the toolbar navigation icon and is installed on the
     * initial bind.
     */
    public final View.OnClickListener navigationClickListener;

    // Flag bits mark which bound values changed since the last rebind.
    public long mDirtyFlags = -1;

    public ThreadHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ThreadHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData registrations, ids 0 to 4, which onFieldChange answers.
        super(bindingComponent, root, 5
            , (AppBarLayout) bindings[8]
            , (Barrier) bindings[12]
            , (ChipGroup) bindings[10]
            , (SenderCenterBox) bindings[7]
            , (ConstraintLayout) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[5]
            , (AppCompatTextView) bindings[9]
            , (Toolbar) bindings[1]
            , (Barrier) bindings[11]
            );
        this.senderBox.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.headerTextView = (ChatHeaderTextView) bindings[2];
        this.headerTextView.setTag(null);
        this.recipientSearchLayout.setTag(null);
        this.recipientSearchInput.setTag(null);
        this.messagesList.setTag(null);
        this.recipientsList.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.navigationClickListener = new ClickHandler(this, 1);
        synchronized (this) {
            // 256 is 0x100, the initial-bind bit. Every view-write test below includes it, so the
            // first pass fills every view and installs the listeners.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches an updateLiveDataRegistration call in executeBindings: 0 thread, 1
        // searchText, 2 threadState, 3 isNewMessage and 4 threadTitle.
        switch (localFieldId) {
            case 0 :
                return onThreadChange((MutableLiveData) object, fieldId);
            case 1 :
                return onSearchTextChange((MutableLiveData) object, fieldId);
            case 2 :
                return temp((LiveData) object, fieldId);
            case 3 :
                return threadModeObject((LiveData) object, fieldId);
            case 4 :
                return onThreadTitleChange((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onThreadChange(MutableLiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onSearchTextChange(MutableLiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * This handles registration 2, the threadState LiveData, by setting 0x4.
     */
    private boolean temp(LiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * This handles registration 3, isNewMessage, by setting 0x8.
     */
    private boolean threadModeObject(LiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * This handles registration 4, threadTitle, by setting 0x10, which is part of the header-text
     * mask 0x198.
     */
    private boolean onThreadTitleChange(LiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setSecondaryColor(Integer Secondary) {
        // The secondary colour is used only for a group chat that is not a new message, as chosen
        // in executeBindings.
        this.secondaryColor = Secondary;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        MessageThreadViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A new Object on each click makes every tap a distinct value for navigateBack.
            viewModel.navigateBack.setValue(new Object());
        }
    }

    @Override
    public void setPrimaryColor(Integer Primary) {
        // The primary colour is the text appearance in every other case. A null value unboxes to
        // 0.
        this.primaryColor = Primary;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessageThreadViewModel ViewModel) {
        // Bit 0x80 is in every source mask, so a new view model redoes all LiveData registrations
        // and view writes except the initial-only listener step.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer primary = primaryColor;
        Integer secondary = secondaryColor;
        MessageThreadViewModel viewModel = this.viewModel;
        ThreadUI thread;
        boolean isGroupChat;
        LiveData<String> searchTextData;
        MessageThreadViewModel.ThreadState threadState;
        boolean isCreatingThread;
        boolean isNewThread;
        LiveData<Boolean> newMessageData;
        Boolean newMessageValue;
        boolean isNewMessage;
        String searchText;
        // 0x1ff is the union of all source bits. When none is set, every derived value keeps its
        // default.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // threadMask (0x1e9) groups the inputs to both the thread and the text appearance:
            // thread, new-message flag, both colours, view model and initial bind.
            long threadMask = dirtyFlags & 0x1e9L;
            if (threadMask != 0) {
                LiveData<ThreadUI> threadData;
                if (viewModel != null) {
                    threadData = viewModel.thread;
                } else {
                    threadData = null;
                }
                // Registering before reading makes later thread changes reach onThreadChange.
                // Passing null drops any earlier registration for id 0.
                updateLiveDataRegistration(0, threadData);
                if (threadData != null) {
                    thread = threadData.getValue();
                } else {
                    thread = null;
                }
                if (thread != null) {
                    isGroupChat = thread.isGroupChat();
                } else {
                    isGroupChat = false;
                }
                // Bit 0x40000 records a group chat and 0x20000 a one-to-one thread. The group bit
                // later decides whether the new-message flag is needed for the colour.
                if (threadMask != 0) {
                    if (isGroupChat) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                isGroupChat = false;
                thread = null;
            }
            // The search text is read when it, the view model or the initial bit is dirty.
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    searchTextData = viewModel.searchText;
                } else {
                    searchTextData = null;
                }
                updateLiveDataRegistration(1, searchTextData);
                if (searchTextData != null) {
                    searchText = searchTextData.getValue();
                } else {
                    searchText = null;
                }
            } else {
                searchTextData = null;
                searchText = null;
            }
            if ((dirtyFlags & 0x186L) != 0) {
                LiveData<MessageThreadViewModel.ThreadState> threadStateData;
                if (viewModel != null) {
                    threadStateData = viewModel.threadState;
                } else {
                    threadStateData = null;
                }
                updateLiveDataRegistration(2, threadStateData);
                if (threadStateData != null) {
                    threadState = threadStateData.getValue();
                } else {
                    threadState = null;
                }
                // Bits 0x400 and 0x200 record whether the state is CreatingThread, for the
                // showThread decision below.
                long creatingMask = dirtyFlags & 0x184L;
                if (creatingMask != 0) {
                    isCreatingThread = threadState == MessageThreadViewModel.ThreadState.CreatingThread;
                    if (creatingMask != 0) {
                        if (isCreatingThread) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                } else {
                    isCreatingThread = false;
                }
                // Bits 0x1000 and 0x800 record NewThread or not. The 0x800 path is where
                // SearchingRecipients is checked.
                isNewThread = threadState == MessageThreadViewModel.ThreadState.NewThread;
                if ((dirtyFlags & 0x186L) != 0) {
                    if (isNewThread) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                isCreatingThread = false;
                isNewThread = false;
                threadState = null;
            }
            long newMessageMask = dirtyFlags & 0x198L;
            if (newMessageMask != 0) {
                if (viewModel != null) {
                    newMessageData = viewModel.isNewMessage;
                } else {
                    newMessageData = null;
                }
                updateLiveDataRegistration(3, newMessageData);
                if (newMessageData != null) {
                    newMessageValue = newMessageData.getValue();
                } else {
                    newMessageValue = null;
                }
                // safeUnbox turns a null Boolean into false.
                isNewMessage = ViewDataBinding.safeUnbox(newMessageValue);
                // Bit 0x4000 means a new message and 0x2000 means not. Only 0x2000 leads to
                // reading the stored thread title.
                if (newMessageMask != 0) {
                    if (isNewMessage) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                newMessageData = null;
                newMessageValue = null;
                isNewMessage = false;
            }
        } else {
            newMessageData = null;
            newMessageValue = null;
            searchTextData = null;
            isCreatingThread = false;
            isNewThread = false;
            threadState = null;
            thread = null;
            isGroupChat = false;
            searchText = null;
            isNewMessage = false;
        }
        boolean recipientsMode;
        // Example: SearchingRecipients gives recipientsMode true here, NewThread sets it true
        // below, and any other state leaves it false.
        if ((dirtyFlags & 0x800L) != 0 && threadState == MessageThreadViewModel.ThreadState.SearchingRecipients) {
            recipientsMode = true;
        } else {
            recipientsMode = false;
        }
        boolean useSecondaryColor;
        // Only group chats reach here. The new-message flag is read again, because the earlier
        // read is skipped when only the thread changed.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                newMessageData = viewModel.isNewMessage;
            }
            updateLiveDataRegistration(3, newMessageData);
            if (newMessageData != null) {
                newMessageValue = newMessageData.getValue();
            }
            isNewMessage = ViewDataBinding.safeUnbox(newMessageValue);
            if ((dirtyFlags & 0x198L) != 0) {
                if (isNewMessage) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // A group chat that is not a new message picks the secondary colour.
            useSecondaryColor = !isNewMessage;
        } else {
            useSecondaryColor = false;
        }
        boolean showThread;
        // Example: ExistingThread, or CreatingThread just below, makes the sender box and messages
        // list visible. NewThread and SearchingRecipients hide them.
        if ((dirtyFlags & 0x200L) != 0 && threadState == MessageThreadViewModel.ThreadState.ExistingThread) {
            showThread = true;
        } else {
            showThread = false;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            if (isCreatingThread) {
                showThread = true;
            }
        } else {
            showThread = false;
        }
        // NewThread also turns recipientsMode on. Bit 0x10000 or 0x8000 records the result, and
        // only 0x8000 leads to reading the search text.
        long stateMask = dirtyFlags & 0x186L;
        if (stateMask != 0) {
            if (isNewThread) {
                recipientsMode = true;
            }
            if (stateMask != 0) {
                if (recipientsMode) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            recipientsMode = false;
        }
        long colorMask = dirtyFlags & 0x1e9L;
        if (colorMask != 0) {
            // useSecondaryColor was only computed on the group path, so a one-to-one thread is
            // forced back to primary. Bits 0x100000 and 0x80000 then record secondary or primary.
            if (!isGroupChat) {
                useSecondaryColor = false;
            }
            if (colorMask != 0) {
                dirtyFlags |= useSecondaryColor ? 1048576L : 524288L;
            }
        } else {
            useSecondaryColor = false;
        }
        boolean hasSearchText;
        // hasSearchText is needed only when recipientsMode is false, because recipientsMode alone
        // shows the list. The search text is read again in case only the thread state changed.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                searchTextData = viewModel.searchText;
            }
            updateLiveDataRegistration(1, searchTextData);
            if (searchTextData != null) {
                searchText = searchTextData.getValue();
            }
            hasSearchText = !(searchText != null ? searchText.isEmpty() : false);
        } else {
            hasSearchText = false;
        }
        String headerText;
        // The stored title is read only when the header is not for a new message.
        if ((dirtyFlags & 0x2000L) != 0) {
            LiveData<String> threadTitleData;
            if (viewModel != null) {
                threadTitleData = viewModel.threadTitle;
            } else {
                threadTitleData = null;
            }
            updateLiveDataRegistration(4, threadTitleData);
            if (threadTitleData != null) {
                headerText = threadTitleData.getValue();
            } else {
                headerText = null;
            }
        } else {
            headerText = null;
        }
        long headerMask = dirtyFlags & 0x198L;
        if (headerMask != 0) {
            // Example: isNewMessage true replaces the header with the new_message string. False
            // keeps the stored title, which may be null.
            if (isNewMessage) {
                headerText = headerTextView.getResources().getString(R.string.new_message);
            }
        } else {
            headerText = null;
        }
        long recipientsMask = dirtyFlags & 0x186L;
        // Example: NewThread or SearchingRecipients always shows the recipients list, while
        // ExistingThread shows it only when hasSearchText is true.
        boolean showRecipientsList = recipientsMask != 0 ? recipientsMode ? true : hasSearchText : false;
        long appearanceMask = dirtyFlags & 0x1e9L;
        // Example: a group chat that is not a new message gives the secondary colour's value, used
        // as a style resource by setTextAppearance. Every other case uses the primary, and a null
        // colour unboxes to 0.
        int textAppearance = appearanceMask != 0 ? ViewDataBinding.safeUnbox(useSecondaryColor ? secondary : primary) : 0;
        if ((dirtyFlags & 0x184L) != 0) {
                BindingAdaptersKt.setVisible(this.senderBox, showThread);
                BindingAdaptersKt.setVisible(this.messagesList, showThread);
        }
        if ((dirtyFlags & 0x181L) != 0) {
                ChatHeaderTextView view = this.headerTextView;
                // The header view gets the ThreadUI through its field whenever the thread, view
                // model or initial bit is dirty.
                view.thread = thread;
        }
        if (headerMask != 0) {
                TextBindings.setText(this.headerTextView, headerText);
        }
        if (appearanceMask != 0) {
                this.headerTextView.setTextAppearance(textAppearance);
        }
        if ((dirtyFlags & 0x188L) != 0) {
                // Visibility follows the raw new-message Boolean, not the unboxed value used for
                // the header.
                BindingAdaptersKt.setVisible(this.recipientSearchLayout, newMessageValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
                TextBindings.setText(this.recipientSearchInput, searchText);
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // The text watcher and navigation listener are set only on the initial bind. The
                // watcher reports edits through inputChangeListener.
                TextBindings.setTextWatcher(this.recipientSearchInput, null, null, null, inputChangeListener);
                this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        if (recipientsMask != 0) {
                BindingAdaptersKt.setVisible(this.recipientsList, showRecipientsList);
        }
    }
    // Writes the edited search text back to the view model.
    public InverseBindingListener inputChangeListener = new InverseBindingListener(){
        @Override
        public void onChange(){
            // The input's current text is read and written to searchText. Nothing is written when
            // the view model or its searchText is missing.
            String callbackArg0 = TextBindings.getText(recipientSearchInput);
            MessageThreadViewModel viewModel = ThreadHeaderBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSearchText = viewModel.searchText;
                if (viewModelSearchText != null) {
                    viewModelSearchText.setValue(callbackArg0);
                }
            }
        }
    };
}
