/*
 * Binds a class detail screen to its view model. LiveData fields drive a loading indicator, the
 * title text, an empty-state container and a web view that renders the description as styled HTML.
 * Each LiveData change or view model change sets a bit in mDirtyFlags, and requestRebind schedules
 * executeBindings. executeBindings takes and clears the flags under the lock, then re-reads and
 * re-applies only the parts whose bits are set. The secondary constructor maps the layout's views
 * into the box array that the private constructor hands to the superclass.
 */
package app.teachers.detail

import android.text.TextUtils
import android.util.Base64
import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import adapters.TextBindingAdapters
import app.teachers.list.ClassInfoViewModel
import app.util.getThemeColor
import app.util.setVisible
import com.branelor.core_ui.customviews.WaitListProgress
import com.branelor.wolfpoint.R.id as ViewIds
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView

open class TeacherDetailBinding private constructor(oh: DataBindingComponent?, view: View,
      box: Array<Any?>) :
        ClassInfoFragmentBinding(oh, view, 5
        , box[8] as RecyclerView?
        , box[7] as NestedScrollView?
        , box[5] as AppBarLayout?
        , box[1] as MaterialTextView?
        , box[6] as MaterialTextView?
        , box[4] as WaitListProgress?
        , box[3] as WebView?
) {
    /**
     * Bit layout: 0x1 isLoading, 0x2 summary, 0x4 isContentVisible, 0x8 teachersState, 0x10
     * description, 0x20 view model replaced, 0x40 full invalidation.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    @JvmField
    val container: LinearLayout

    init {
        (box[0] as CoordinatorLayout).setTag(null)
        container = box[2] as LinearLayout
        container.setTag(null)
        summaryText.setTag(null)
        progress.setTag(null)
        descriptionWebView.setTag(null)
        view.setTag(ViewIds.dataBinding, this)
        invalidateAll()
    }

    override fun setViewModel(viewModel: ClassInfoViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20
        }
        notifyPropertyChanged(34)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 0x40 instead of OR-ing is enough, because 0x40 is part of every mask
            // executeBindings tests, so every section runs again.
            mDirtyFlags = 64
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (34 == variableId) {
            setViewModel(variable as ClassInfoViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, dep: Any?,
                     itemId: Int): Boolean {
        // Each local field id matches the slot passed to updateLiveDataRegistration in
        // executeBindings and sets that LiveData's bit. Item ids other than 0 are reported as
        // unhandled.
        when (localFieldId) {
            0 ->
            {
                dep as LiveData<*>?
                if (itemId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1
                }
                return true
            }
            1 ->
            {
                dep as LiveData<*>?
                if (itemId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2
                }
                return true
            }
            2 ->
            {
                dep as LiveData<*>?
                if (itemId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4
                }
                return true
            }
            3 ->
            {
                dep as LiveData<*>?
                if (itemId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8
                }
                return true
            }
            4 ->
            {
                dep as LiveData<*>?
                if (itemId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10
                }
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var titleText: String? = null
        var classPeriodVisible: String? = null
        var contentVisible = false
        var emptyVisible: Boolean? = null
        var graduatesVisible: Boolean? = null
        // Each mask combines a field's own bit with 0x20 and 0x40. For example, 0x61 is isLoading
        // (0x1) plus view model (0x20) plus full invalidation (0x40), so a new view model
        // re-registers every LiveData.
        if (dirtyFlags and 0x7fL != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                val data = viewModel?.isLoading
                updateLiveDataRegistration(0, data)
                graduatesVisible = data?.value
            }

            if (dirtyFlags and 0x62L != 0L) {
                val data = viewModel?.summary
                updateLiveDataRegistration(1, data)
                val documentSummary = data?.value
                titleText = documentSummary?.name
            }

            if (dirtyFlags and 0x64L != 0L) {
                val data = viewModel?.isContentVisible
                updateLiveDataRegistration(2, data)
                emptyVisible = data?.value
            }

            // 0x78 also includes the teachersState bit because the description decides whether the
            // teachers state is read. The result is recorded as a local bit: 0x100 when there is
            // text, 0x80 when there is none.
            if (dirtyFlags and 0x78L != 0L) {
                val data = viewModel?.description
                updateLiveDataRegistration(4, data)
                classPeriodVisible = data?.value
                contentVisible = !TextUtils.isEmpty(classPeriodVisible)
                if (contentVisible) {
                    dirtyFlags = dirtyFlags or 0x100
                } else {
                    dirtyFlags = dirtyFlags or 0x80
                }
            }
        }
        var visibleClassPeriod = false
        // The teachers state is only read while there is a description to show
        if (dirtyFlags and 0x100L != 0L) {
            val data = viewModel?.teachersState
            updateLiveDataRegistration(3, data)
            val teachersState = data?.value
            val teachers = teachersState?.teachers
            // A null teachers list counts as non-empty here, so this is false only when the list
            // is present and empty.
            visibleClassPeriod = !(teachers?.isEmpty() ?: false)
        }
        // The description web view is shown only when description text exists and the teachers
        // list is not empty. An empty description hides it whatever the teachers state is.
        val infoDescVisible = if (dirtyFlags and 0x78L != 0L) (if (contentVisible) {
            visibleClassPeriod
        } else {
            contentVisible
        }) else false
        if (dirtyFlags and 0x64L != 0L) {
            setVisible(container, emptyVisible)
        }

        if (dirtyFlags and 0x62L != 0L) {
            TextBindingAdapters.setText(summaryText, titleText)
        }

        if (dirtyFlags and 0x61L != 0L) {
            setVisible(progress, graduatesVisible)
        }

        // 0x70 covers description, view model and invalidation but not teachersState, so a change
        // to the teachers alone does not reload the page.
        if (dirtyFlags and 0x70L != 0L) {
            val webViewHtml = descriptionWebView.context.run {
                var colorHex = Integer.toHexString(getThemeColor(this, android.R.attr.colorPrimary))
                // Dropping the first two hex digits removes the alpha byte of an ARGB color,
                // leaving six RGB digits for CSS. This relies on an alpha high enough that
                // toHexString prints all eight digits.
                colorHex = colorHex.substring(2)
                val cssStyle = "<html><head><style> a { color: #$colorHex !important; overflow-wrap: break-word;} img { max-width:100%; height:auto !important; width:auto !important;} </style></head><body> ${classPeriodVisible} </body></html>"
                // The markup is Base64 encoded to match the "base64" encoding passed to loadData.
                Base64.encodeToString(cssStyle.toByteArray(), Base64.NO_PADDING)
            }

            descriptionWebView.loadData(webViewHtml, "text/html", "base64")
        }

        if (dirtyFlags and 0x78L != 0L) {
            setVisible(descriptionWebView, infoDescVisible)
        }

    }

    companion object {
        /**
         * Maps view ids to indices in the box array, so mapBindings puts the toolbar, title,
         * scroll view and teachers list at indices 5 to 8, the slots the private constructor
         * reads.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(ViewIds.toolbar, 5)
            sViewsWithIds.put(ViewIds.tv_title, 6)
            sViewsWithIds.put(ViewIds.scrollView, 7)
            sViewsWithIds.put(ViewIds.rv_teachers, 8)
        }
    }

    /**
     * 9 is the size of the box array, covering indices 0 to 8, which the private constructor
     * reads.
     */
    constructor(oh: DataBindingComponent?, view: View) :this(oh, view, ViewDataBinding.mapBindings(oh, view, 9, null, sViewsWithIds))

}
