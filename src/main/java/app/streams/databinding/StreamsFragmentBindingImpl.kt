/*
 * Binds the streams screen's views to a StreamViewModel and keeps them in step with seven LiveData
 * fields through a bit mask of dirty flags. onFieldChange and setViewModel OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears the mask in
 * one locked step, reads only the fields whose bits are set, and updates only the views that
 * depend on them. Bits 0x1 to 0x40 stand for classes, user, nextClass, newPosts, posts,
 * scrollThreshold and state, 0x80 for a new view model and 0x100 for a full rebind, which every
 * mask includes. Taps on the jump button and pull-to-refresh are routed back to the view model.
 */
package app.streams.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiResult
import app.streams.databinding.callbacks.OnClickListener
import app.streams.databinding.callbacks.OnRefreshCallback
import post.StreamPost
import app.streams.observers.StreamViewModel
import app.util.setOnRefresh
import app.util.setVisible
import com.branelor.core_ui.customviews.WaitListProgress
import com.branelor.wolfpoint.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Slots 10 to 13 come from sViewsWithIds, and 7 is the number of observed local fields, matching
 * slots 0 to 6 in onFieldChange and updateLiveDataRegistration.
 */
class StreamsFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StreamsFragmentBinding(
    bindingComponent,
    root,
    7,
    bindings[10] as AppBarLayout,
    bindings[5] as Chip,
    bindings[13] as ConstraintLayout,
    bindings[6] as RecyclerView,
    bindings[3] as SwipeRefreshLayout,
    bindings[12] as TabLayout,
    bindings[2] as MaterialTextView,
    bindings[11] as MaterialTextView,
    bindings[4] as MaterialTextView,
    bindings[7] as WaitListProgress
), OnClickListener.Listener, OnRefreshCallback.Listener {

    /**
     * mapBindings fills 14 slots, indexes 0 to 13, which the primary constructor casts to the
     * concrete view types.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set, and init narrows it to the full-rebind bit 0x100 before the first
     * pass.
     */
    private var mDirtyFlags = -1L
    private val mboundView1: ConstraintLayout
    private val mboundView8: LinearLayout
    private val mboundView9: TextView
    /**
     * Both callbacks are built once here and installed only on a 0x100 pass, so the same instances
     * serve every rebind.
     */
    private val mCallback2: View.OnClickListener
    private val mCallback1: () -> Unit

    init {
        buttonJumpToLatestPost.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        mboundView1 = bindings[1] as ConstraintLayout
        mboundView1.setTag(null)
        mboundView8 = bindings[8] as LinearLayout
        mboundView8.setTag(null)
        mboundView9 = bindings[9] as TextView
        mboundView9.setTag(null)
        recyclerView.setTag(null)
        streamSwipeRefreshLayout.setTag(null)
        tvNextClassTitle.setTag(null)
        textAnnouncementsDisabled.setTag(null)
        waitListProgress.setTag(null)
        // Lets the binding be looked up later from its root view.
        root.setTag(R.id.dataBinding, this)
        mCallback2 = OnClickListener(this, 2)
        mCallback1 = OnRefreshCallback(this, 1)
        // 0x100 makes the first executeBindings touch every view and install both listeners.
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Assigning 0x100 rather than OR-ing it drops any finer bits, which is harmless because every
     * mask in executeBindings includes 0x100.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * True while any bit waits for executeBindings, which zeroes the mask.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Any other id returns false, so the caller knows this binding holds no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 34 is the binding id of the viewModel variable
        if (variableId == 34) {
            setViewModel(variable as StreamViewModel?)
            return true
        }
        return false
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 classes, 1 user, 2
     * nextClass, 3 newPosts, 4 posts, 5 scrollThreshold, 6 state, each mapping to bit 1 shl id.
     * Only fieldId 0 marks the slot dirty; other field ids and unknown slots return false and
     * leave the mask untouched.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Bit 0x80 is in every mask, so a new view model re-registers all seven LiveData fields and
     * refreshes every dependent view. The listeners are not reinstalled, because they read
     * mViewModel at the moment of the tap.
     */
    override fun setViewModel(viewModel: StreamViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        // 34 is the binding id of the viewModel variable
        notifyPropertyChanged(34)
        requestRebind()
    }

    /**
     * sourceId is not consulted: this binding has one click callback and one refresh callback, so
     * each entry point maps to a single action, and a null view model makes it do nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg0: View?) {
        mViewModel?.jumpToLatestPost()
    }

    override fun _internalCallbackInvoke(sourceId: Int) {
        mViewModel?.refresh()
    }

    /**
     * Works in two phases. First it reads the LiveData values the snapshot selects and adds
     * derived bits: 0x200 or 0x400 for new posts, and 0x800 to 0x4000 plus 0x40000 or 0x20000 for
     * loading. Then it combines the results and writes only the views whose masks match.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear happen under one lock, so a change arriving mid-pass sets fresh bits
        // for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        var state: ApiResult<Any>? = null
        var classesEmpty = false
        var noClassesText: String? = null
        var nextClassName: String? = null
        var hasNewPosts = false
        var postsData: LiveData<PagedList<StreamPost>>? = null
        var posts: PagedList<StreamPost>? = null
        var loadedCount = 0
        var threshold = 0
        var stateData: LiveData<ApiResult<Any>>? = null
        var isLoading = false
        var notLoading = false
        // 0x1ff covers all nine base bits; the derived bits are only added inside this block.
        if ((dirtyFlags and 0x1ffL) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                val classesData = viewModel?.classes
                updateLiveDataRegistration(0, classesData)
                val classes = classesData?.value
                // A null list counts as not empty, so the no-classes panel stays hidden until a
                // list arrives.
                classesEmpty = classes?.isEmpty() ?: false
            }
            val userFlags = dirtyFlags and 0x182L
            if (userFlags != 0L) {
                val userData = viewModel?.user
                updateLiveDataRegistration(1, userData)
                val user = userData?.value
                val isGuardian = user?.isGuardian ?: false
                if (userFlags != 0L) {
                    if (isGuardian) {
                        dirtyFlags = dirtyFlags or 65536L
                    } else {
                        dirtyFlags = dirtyFlags or 32768L
                    }
                }
                // Guardians get the wording about their student; anyone else, including a null
                // user, gets the generic text.
                noClassesText = if (isGuardian) {
                    mboundView9.resources.getString(R.string.this_student_has_no_active_classes)
                } else {
                    mboundView9.resources.getString(R.string.no_active_classes)
                }
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val nextClassData = viewModel?.nextClass
                updateLiveDataRegistration(2, nextClassData)
                val nextClass = nextClassData?.value
                nextClassName = nextClass?.name
            }
            val newPostsFlags = dirtyFlags and 0x1c8L
            if (newPostsFlags != 0L) {
                val newPostsData = viewModel?.newPosts
                updateLiveDataRegistration(3, newPostsData)
                val newPosts = newPostsData?.value
                // A null newPosts value counts as zero, which keeps the jump button hidden.
                hasNewPosts = (newPosts?.count ?: 0) > 0
                if (newPostsFlags != 0L) {
                    if (hasNewPosts) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
            }
            if ((dirtyFlags and 0x1b0L) != 0L) {
                postsData = viewModel?.posts
                val thresholdData = viewModel?.scrollThreshold
                updateLiveDataRegistration(4, postsData)
                updateLiveDataRegistration(5, thresholdData)
                posts = postsData?.value
                val thresholdValue = thresholdData?.value
                loadedCount = posts?.loadedCount ?: 0
                // safeUnbox turns a null threshold into 0.
                threshold = ViewDataBinding.safeUnbox(thresholdValue)
            }
            val stateFlags = dirtyFlags and 0x1d0L
            if (stateFlags != 0L) {
                stateData = viewModel?.state
                updateLiveDataRegistration(6, stateData)
                if (stateData != null) {
                    state = stateData.value
                }
                // A null state counts as not loading.
                isLoading = state is ApiResult.Loading
                if (stateFlags != 0L) {
                    if (isLoading) {
                        dirtyFlags = dirtyFlags or 262144L
                    } else {
                        dirtyFlags = dirtyFlags or 131072L
                    }
                }
                notLoading = !isLoading
                // Not loading sets 0x1000 and 0x4000, and loading sets 0x800 and 0x2000. Along
                // with 0x40000 set just above for loading, either case trips the 0x45000 test
                // below, so the posts list is read whenever the state was.
                if ((dirtyFlags and 0x1d0L) != 0L) {
                    if (notLoading) {
                        dirtyFlags = dirtyFlags or 0x1000L or 0x4000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800L or 0x2000L
                    }
                }
            }
        }
        var postsEmpty = false
        var showPosts = false
        // showPosts is filled only when 0x4000 is set, that is, when the state is not loading.
        if ((dirtyFlags and 0x45000L) != 0L) {
            if (viewModel != null) {
                postsData = viewModel.posts
            }
            updateLiveDataRegistration(4, postsData)
            if (postsData != null) {
                posts = postsData.value
            }
            // A null posts list counts as not empty.
            postsEmpty = posts?.isEmpty() ?: false
            if ((dirtyFlags and 0x4000L) != 0L) {
                showPosts = !postsEmpty
            }
        }
        var showJumpButton = false
        if ((dirtyFlags and 0x400L) != 0L) {
            if (viewModel != null) {
                stateData = viewModel.state
            }
            updateLiveDataRegistration(6, stateData)
            // When 0x400 is set the state is read here, so the jump button needs both new posts
            // and a Success state.
            showJumpButton = (if (stateData != null) stateData.value else state) is ApiResult.Success
        }
        val newPostsDirty = dirtyFlags and 0x1c8L
        // Forces the button hidden when there are no new posts; the view itself is only written
        // when the newPosts bits are dirty.
        if (newPostsDirty == 0L || !hasNewPosts) {
            showJumpButton = false
        }
        val stateDirty = 0x1d0L and dirtyFlags
        var showEmptyText = false
        // Example: while the state is Loading and no posts exist yet, the list and the empty text
        // are hidden and postsEmpty stays true, so only the progress view shows. Once loading ends
        // with an empty list, only the empty text shows. Once loading ends with posts, only the
        // list shows.
        if (stateDirty != 0L) {
            showEmptyText = if (notLoading) postsEmpty else false
            if (!notLoading) {
                showPosts = false
            }
            // From here on the flag drives the progress view: loading with no posts yet
            if (!isLoading) {
                postsEmpty = false
            }
        } else {
            postsEmpty = false
            showPosts = false
        }
        if (newPostsDirty != 0L) {
            setVisible(buttonJumpToLatestPost, showJumpButton)
        }
        // Listeners are set only on a full-rebind pass, which init guarantees at least once.
        if ((0x100L and dirtyFlags) != 0L) {
            buttonJumpToLatestPost.setOnClickListener(mCallback2)
            setOnRefresh(streamSwipeRefreshLayout, mCallback1)
        }
        if ((dirtyFlags and 0x1b0L) != 0L) {
            val constraintLayout: ViewGroup = mboundView1
            val layoutParams = constraintLayout.layoutParams as AppBarLayout.LayoutParams
            // Example with threshold 3: 5 loaded posts exceed 4 and let the header scroll away,
            // while 4 or fewer leave it pinned with flags 0.
            if (loadedCount > threshold + 1) {
                // scroll | enterAlways
                layoutParams.scrollFlags = 5
            } else {
                layoutParams.scrollFlags = 0
            }
            // Reassigning layoutParams is what makes the changed scroll flags take effect.
            constraintLayout.layoutParams = layoutParams
        }
        if ((0x181L and dirtyFlags) != 0L) {
            // The no-classes panel shows only for a loaded, empty list.
            setVisible(mboundView8, classesEmpty)
        }
        if ((0x182L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView9, noClassesText)
        }
        if (stateDirty != 0L) {
            setVisible(recyclerView, showPosts)
            setVisible(textAnnouncementsDisabled, showEmptyText)
            setVisible(waitListProgress, postsEmpty)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextViewBindingAdapter.setText(tvNextClassTitle, nextClassName)
        }
    }

    companion object {
        /**
         * Views that have ids but no binding expressions, mapped to slots 10 to 13, which the
         * constructor casts to their types.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 10)
            sViewsWithIds.put(R.id.tv_title, 11)
            sViewsWithIds.put(R.id.tabLayout_stream, 12)
            sViewsWithIds.put(R.id.cl_streams_container, 13)
        }
    }
}
