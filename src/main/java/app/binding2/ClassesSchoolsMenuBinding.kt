/*
 * Binds a two-entry navigation row to a ParentViewModel through five observed LiveData fields. The
 * row has a menu entry and a schools entry, plus a switch, a badge and a row layout. Each LiveData
 * change or view-model swap sets a bit in mDirtyFlags, and requestRebind schedules
 * executeBindings. That pass takes a snapshot of the bits, clears them and refreshes only the
 * views whose inputs changed. Taps on the two text entries come back through onClick with source
 * ids 1 and 2, which route them to view-model calls or posted events. The flags are guarded by
 * synchronized(this) because change callbacks write them and the bind pass consumes them.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.main.navigation.ParentViewModel
import app.util.setVisible
import athletics.AthleticsHeader
import adapters.TextBindingAdapters
import callback.BindingClickListener
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.wolfpoint.R
import common.BooleanExtensions
import drawables.DrawableResources
import forms.ui.EnabledBindingAdapter
import app.profile.ProfileSummary

/**
 * os is the array filled by mapBindings, and each slot is cast to the view type the base class
 * expects, so the layout must keep those views at these indexes. The 5 passed on is the number of
 * observed local fields, matching ids 0 to 4 in onFieldChange.
 */
public open class ClassesSchoolsMenuBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) : ClassesSchoolsMenuBindingBase(bindingComponent, root, 5, os[4] as BranelorSwitch, os[1] as ConstraintLayout, os[5] as FrameLayout, os[7] as ImageView, os[6] as ImageView, os[2] as AppCompatTextView, os[3] as AppCompatTextView), BindingClickListener.ClickCallback {
    /**
     * Pending-work bits: 1 profiles, 2 isClassesView, 4 isExpanded, 8 isSwitchOn, 0x10 badgeText,
     * 0x20 view model, 0x40 initial bind. The starting -1 is replaced by 0x40 in init.
     */
    @JvmField
    public var mDirtyFlags: Long = -1L
    /**
     * Listener carrying source id 2, so schools-entry taps reach the second branch of onClick.
     */
    @JvmField
    public val schoolsClickCallback: View.OnClickListener
    /**
     * Listener carrying source id 1, for menu-entry taps.
     */
    @JvmField
    public val menuClickCallback: View.OnClickListener

    /**
     * Collects the 8 views of the layout, found by tag or by the ids in sViewsWithIds, and hands
     * the array to the primary constructor.
     */
    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    init {
        // Clears the tags that mapBindings used to locate these views, while the root instead
        // stores this binding under R.id.dataBinding.
        toggleSwitch.setTag(null)
        rowLayout.setTag(null)
        vBadgeCl.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        txtMenu.setTag(null)
        txtSchool.setTag(null)
        root.setTag(R.id.dataBinding, this)
        schoolsClickCallback = BindingClickListener(this, 2)
        menuClickCallback = BindingClickListener(this, 1)
        // Only 0x40 is set, and every section mask in executeBindings includes it, so the first
        // pass fills all views and installs the click listeners.
        synchronized(this) {
            mDirtyFlags = 64L
        }
        requestRebind()
    }

    /**
     * True while any bit is still waiting for executeBindings.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Maps local ids 0 to 4 onto dirty bits 1 to 0x10. For example, a change to isSwitchOn (id 3)
     * sets 8, so the next pass re-reads only the switch state and the row layout's enabled flag.
     * Unknown ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val dirtyBit: Long
        when (localFieldId) {
            0 -> dirtyBit = 1L
            1 -> dirtyBit = 2L
            2 -> dirtyBit = 4L
            3 -> dirtyBit = 8L
            4 -> dirtyBit = 0x10L
            else -> return false
        }
        `object` as LiveData<*>?
        var changed = false
        // Only fieldId 0, meaning the whole value changed, marks the binding dirty; any other id
        // reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or dirtyBit
                changed = true
            }
        }
        return changed
    }

    /**
     * Sets 0x20, which every section mask contains, so the next pass re-registers all five
     * LiveData of the new view model and refreshes every view.
     */
    public override fun setViewModel(vm: ParentViewModel?) {
        this.viewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(34)
        requestRebind()
    }

    /**
     * Source 1 is the menu entry and 2 is the schools entry. Both do nothing while no view model
     * is set, and both treat a null isAllowed value as not allowed.
     */
    final override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val vmClasses = viewModel
                if (vmClasses != null) {
                    if (BooleanExtensions.isTrue(vmClasses.isAllowed.value)) {
                        vmClasses.openClasses()
                    } else {
                        vmClasses.menuEvent.postValue(Any())
                    }
                }
            }
            2 -> {
                val vmSchools = viewModel
                if (vmSchools != null) {
                    if (BooleanExtensions.isTrue(vmSchools.isAllowed.value)) {
                        vmSchools.navigateEvent.postValue(Any())
                    } else {
                        // When not allowed, the current athletics headers are posted as an array
                        // to athleticsSelection.
                        val headers = vmSchools.athletics.headers.value as List<AthleticsHeader>
                        vmSchools.athleticsSelection.postValue(headers.toTypedArray())
                    }
                }
            }
        }
    }

    /**
     * Reads view-model state only for sections whose mask meets the snapshot, then applies the
     * results to views further down using the same masks.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Taking the snapshot and clearing under the lock means a change that arrives mid-bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val vm = viewModel
        var schoolsVisible = true
        var expandedWeight = 0.0f
        var menuTxt: String?
        var schoolsTxt: String?
        var drawableMenuRight: Drawable?
        var drawableSchoolsRight: Drawable?
        var isNotClassesView: Boolean
        var expanded: Boolean?
        var isSwitchOff: Boolean
        var hasBadgeText: Boolean
        // 0x7f covers all seven base bits. When none is set, the defaults below are used and every
        // view update further down skips.
        if ((0x7fL and dirtyFlags) != 0L) {
            // This section runs for bit 2 and also for bit 1, because schools visibility depends
            // on both classes view and profiles. It also runs for the view-model bit 0x20 and the
            // initial bit 0x40.
            if ((dirtyFlags and 0x63L) != 0L) {
                val classesView: LiveData<Boolean>? = if (vm != null) vm.isClassesView else null
                updateLiveDataRegistration(1, classesView)
                val isClassesVisible = ViewDataBinding.safeUnbox(classesView?.value)
                if ((dirtyFlags and 0x62L) != 0L) {
                    dirtyFlags = if (isClassesVisible) {
                        dirtyFlags or 0x100L or 0x400L or 0x4000L or 0x40000L
                    } else {
                        dirtyFlags or 0x80L or 0x200L or 0x2000L or 0x20000L
                    }
                }
                if ((dirtyFlags and 0x62L) != 0L) {
                    // With classes view on, the entries read Classes and Menu with matching icons;
                    // otherwise they read Menu and Schools, so the same two views shift roles.
                    menuTxt = if (isClassesVisible) txtMenu.resources.getString(R.string.classes) else txtMenu.getResources().getString(R.string.menu)
                    schoolsTxt = if (isClassesVisible) txtSchool.resources.getString(R.string.menu) else txtSchool.getResources().getString(R.string.schools)
                    drawableMenuRight = if (isClassesVisible) DrawableResources.getDrawable(txtMenu.getContext(), R.drawable.ic_classes) else DrawableResources.getDrawable(txtMenu.getContext(), R.drawable.ic_menu)
                    drawableSchoolsRight = if (isClassesVisible) DrawableResources.getDrawable(txtSchool.getContext(), R.drawable.ic_menu) else DrawableResources.getDrawable(txtSchool.getContext(), R.drawable.ic_school)
                } else {
                    menuTxt = null
                    schoolsTxt = null
                    drawableMenuRight = null
                    drawableSchoolsRight = null
                }
                // Records which branch later decides schools visibility. Bit 0x8000, set when
                // classes view is on, is what lets the profiles list be read below.
                isNotClassesView = !isClassesVisible
                if ((dirtyFlags and 0x63L) != 0L) {
                    dirtyFlags = if (isNotClassesView) {
                        dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags or 0x8000L
                    }
                }
            } else {
                isNotClassesView = false
                menuTxt = null
                schoolsTxt = null
                drawableMenuRight = null
                drawableSchoolsRight = null
            }
            // isExpanded true gives weight 1; null or false leaves weight 0. The weight is later
            // applied to the schools entry's horizontal weight.
            val expandedFlags = dirtyFlags and 0x64L
            if (expandedFlags != 0L) {
                val expandedData: LiveData<Boolean>? = if (vm != null) vm.isExpanded else null
                updateLiveDataRegistration(2, expandedData)
                expanded = expandedData?.value
                val isExpandedValue = ViewDataBinding.safeUnbox(expanded)
                if (expandedFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (isExpandedValue) 4096L else 2048L
                }
                if (isExpandedValue) {
                    expandedWeight = 1.0f
                }
            } else {
                expanded = null
            }
            // A null LiveData or value unboxes to false, so isSwitchOff is true and the row layout
            // stays enabled unless the switch is explicitly on.
            if ((dirtyFlags and 0x68L) != 0L) {
                val switchOn: LiveData<Boolean>? = if (vm != null) vm.isSwitchOn else null
                updateLiveDataRegistration(3, switchOn)
                isSwitchOff = !ViewDataBinding.safeUnbox(switchOn?.value)
            } else {
                isSwitchOff = false
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val badgeText: LiveData<String>? = if (vm != null) vm.badgeText else null
                updateLiveDataRegistration(4, badgeText)
                // The badge shows whenever badgeText holds any non-null string, including an empty
                // one.
                hasBadgeText = badgeText?.value != null
            } else {
                hasBadgeText = false
            }
        } else {
            isNotClassesView = false
            menuTxt = null
            schoolsTxt = null
            expanded = null
            isSwitchOff = false
            drawableMenuRight = null
            drawableSchoolsRight = null
            hasBadgeText = false
        }
        val hasProfiles: Boolean
        // Profiles are read only when classes view is on. A null list counts as having profiles,
        // while an empty one does not.
        if ((dirtyFlags and 0x8000L) != 0L) {
            val profilesData: LiveData<List<ProfileSummary>>? = if (vm != null) vm.profiles else null
            updateLiveDataRegistration(0, profilesData)
            val list: List<ProfileSummary>? = profilesData?.value
            hasProfiles = !(list?.isEmpty() ?: false)
        } else {
            hasProfiles = false
        }
        // Outside classes view the schools entry stays visible. In classes view it follows
        // hasProfiles, so an empty profiles list hides it.
        val schoolsFlags = dirtyFlags and 0x63L
        if (schoolsFlags != 0L) {
            if (!isNotClassesView) {
                schoolsVisible = hasProfiles
            }
        } else {
            schoolsVisible = false
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            // The switch's enabled state follows the raw expanded value, which may be null.
            EnabledBindingAdapter.setEnabled(toggleSwitch, expanded)
            // hand the expanded value on to the schools entry's constraint layout params
            val view: View? = txtSchool
            val weight: Float = expandedWeight
            val params = (if (view == null) null else view.layoutParams) as ConstraintLayout.LayoutParams?
            if (params != null) {
                params.horizontalWeight = weight
            }
        }
        if ((0x68L and dirtyFlags) != 0L) {
            EnabledBindingAdapter.setEnabled(rowLayout, isSwitchOff)
        }
        if ((0x70L and dirtyFlags) != 0L) {
            setVisible(vBadgeCl, hasBadgeText)
        }
        // Each entry gets its icon as a top drawable together with its text.
        if ((0x62L and dirtyFlags) != 0L) {
            val menuView: AppCompatTextView? = txtMenu
            menuView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMenuRight, null, null)
            TextBindingAdapters.setText(txtMenu, menuTxt)
            val schoolsView: AppCompatTextView? = txtSchool
            schoolsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableSchoolsRight, null, null)
            TextBindingAdapters.setText(txtSchool, schoolsTxt)
        }
        // Listeners are attached only on the initial pass, since they read the view model at tap
        // time and need no rebinding.
        if ((dirtyFlags and 0x40L) != 0L) {
            txtMenu.setOnClickListener(menuClickCallback)
            txtSchool.setOnClickListener(schoolsClickCallback)
        }
        if (schoolsFlags != 0L) {
            setVisible(txtSchool, schoolsVisible)
        }
    }

    /**
     * Views without binding tags are found by id into slots 6 and 7, the two ImageViews passed to
     * the base class.
     */
    companion object {
        @JvmField
        public val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.iv_splash_bg, 6)
            sViewsWithIds.put(R.id.iv_logo_and_text, 7)
        }
    }
}
