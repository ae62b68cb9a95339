/*
 * Binds a schools menu to a SchoolViewModel, switching between a my-schools and an all-schools
 * presentation based on its isSelected LiveData. A tap on the button reaches onClick, which writes
 * the inverse of isSelected into selectionToggle. Once isSelected changes, onFieldChange marks the
 * binding dirty. executeBindings then swaps the texts and the title weight, and shows or hides the
 * included section under a transition. mDirtyFlags is shared between these callbacks and the bind
 * pass under synchronized(this).
 */
package app.binding2

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.schools.SchoolViewModel
import app.util.setTextWithTransition
import callback.BindingClickListener
import com.branelor.wolfpoint.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.BooleanExtensions
import io.alterac.blurkit.BlurLayout
import transitions.MenuTransition
import transitions.TransitionManager2

/**
 * os slots are cast to the base class's views in its order, and the 1 is the single observed local
 * field, isSelected.
 */
public open class SchoolsMenuBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) : SchoolsMenuBindingBase(bindingComponent, root, 1, os[8] as FloatingActionButton, os[0] as BlurLayout, os[4] as ConstraintLayout, os[6] as View, os[3] as MaterialButton, os[7] as RecyclerView, os[2] as AppCompatImageButton, os[1] as TextView, os[5] as TextView), BindingClickListener.ClickCallback {
    /**
     * Bits: 1 isSelected changed, 2 view model replaced, 4 initial bind, which init sets in place
     * of -1.
     */
    @JvmField
    public var mDirtyFlags: Long = -1L
    @JvmField
    public val schoolsClickCallback: View.OnClickListener

    /**
     * Collects 9 views, found by tag or by the ids in sViewsWithIds.
     */
    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds))

    init {
        // Clears the tags used to find these views and stores this binding on the root under
        // R.id.dataBinding.
        closeButton.setTag(null)
        tvOnboardingOutsideTap.setTag(null)
        scIncl.setTag(null)
        tvScrollHint.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Source id 1 is the only id used, which is why onClick ignores sourceId.
        schoolsClickCallback = BindingClickListener(this, 1)
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Only local field 0 is observed, and only a whole-value change (fieldId 0) sets bit 1.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) return false
        `object` as LiveData<*>?
        var changed = false
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    public override fun setViewModel(vm: SchoolViewModel?) {
        this.viewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(34)
        requestRebind()
    }

    /**
     * A null isSelected value counts as false, so the first tap requests true. With no view model
     * or no isSelected LiveData, the tap does nothing. setValue requires the main thread, where
     * click callbacks run.
     */
    final override fun onClick(sourceId: Int, view: View?) {
        val vm = viewModel
        if (vm != null) {
            val selected: LiveData<Boolean>? = vm.isSelected
            if (selected != null) {
                val booleanValue: Boolean = selected.value == true
                vm.selectionToggle.setValue(!booleanValue)
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val vm = viewModel
        // Every output below derives from isSelected, so any of the three bits leads to re-reading
        // it.
        val selectedFlags = dirtyFlags and 7L
        val selected: Boolean?
        val isSelectedValue: Boolean
        val buttonText: String?
        val titleText: String?
        if (selectedFlags != 0L) {
            val selectedData: LiveData<Boolean>? = if (vm != null) vm.isSelected else null
            updateLiveDataRegistration(0, selectedData)
            selected = selectedData?.value
            isSelectedValue = ViewDataBinding.safeUnbox(selected)
            if (selectedFlags != 0L) {
                dirtyFlags = if (isSelectedValue) {
                    dirtyFlags or 0x10L or 0x40L or 0x100L
                } else {
                    dirtyFlags or 8L or 0x20L or 0x80L
                }
            }
            // When selected, the button offers all schools and the title reads my schools; when
            // unselected, the wording is reversed.
            buttonText = tvOnboardingOutsideTap.resources.getString(if (isSelectedValue) R.string.see_all_schools else R.string.see_my_schools)
            titleText = tvScrollHint.resources.getString(if (isSelectedValue) R.string.my_schools_title else R.string.schools)
        } else {
            isSelectedValue = false
            selected = null
            buttonText = null
            titleText = null
        }
        // The listener is attached only on the initial pass, because it reads the view model at
        // tap time.
        if ((4L and dirtyFlags) != 0L) {
            tvOnboardingOutsideTap.setOnClickListener(schoolsClickCallback)
        }
        if ((dirtyFlags and 7L) != 0L) {
            setTextWithTransition(tvOnboardingOutsideTap, buttonText)
            val includedView: View? = scIncl
            // Transition variant 1 goes with selected and 2 with unselected. It is begun on the
            // hierarchy root before the visibility below changes.
            val transition = if (BooleanExtensions.isTrue(selected)) MenuTransition(1) else MenuTransition(2)
            if (includedView != null) {
                val rootView = includedView.rootView
                TransitionManager2.beginDelayedTransition(rootView as ViewGroup, transition)
                // shown only while the selection is on
                var visibility: Int? = View.VISIBLE
                if (!BooleanExtensions.isTrue(selected)) {
                    visibility = null
                }
                // A null or false selection leaves visibility null, which maps to GONE rather than
                // INVISIBLE, so the section takes no space.
                includedView.visibility = visibility ?: View.GONE
            }
            val titleView: TextView? = tvScrollHint
            val boldTitle: Boolean = isSelectedValue
            if (titleView != null) {
                // The title is bold only while selected; otherwise the null style falls back to
                // NORMAL.
                var style: Int? = Typeface.BOLD
                if (!BooleanExtensions.isTrue(boldTitle)) {
                    style = null
                }
                titleView.setTypeface(null, style ?: Typeface.NORMAL)
            }
            setTextWithTransition(tvScrollHint, titleText)
        }
    }

    /**
     * Untagged views are found by id into slots 4 to 8, which include the close button and the
     * recycler view.
     */
    companion object {
        @JvmField
        public val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.cl_schools_menu_fragment, 4)
            sViewsWithIds.put(R.id.tv_onboarding_tap, 5)
            sViewsWithIds.put(R.id.listSeparator, 6)
            sViewsWithIds.put(R.id.rv_schools_menu_fragment, 7)
            sViewsWithIds.put(R.id.b_close, 8)
        }
    }
}
