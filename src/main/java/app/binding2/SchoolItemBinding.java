/*
 * Binds one AthleticsHeader to a school list row, showing its name in a selected style when its id
 * equals the view model's selectedSchoolId. The LiveData is registered in observer slot 0, so any
 * change to it comes back through onFieldChange, sets dirty bit 1 and triggers a new pass.
 * setSchool sets bit 2, setViewModel sets bit 4 and the constructor sets bit 8. A row click
 * reports the school's id to the view model's schoolSelectedListener.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.util.BindingAdaptersKt;
import com.branelor.wolfpoint.R;

import app.schools.SchoolViewModel;
import athletics.AthleticsHeader;
import callback.BindingClickListener;

public class SchoolItemBinding extends SchoolRowBindingBase implements BindingClickListener.ClickCallback {

    public final View.OnClickListener itemClickListener;
    public final ConstraintLayout rootLayout;

    /**
     * Dirty bits: 1 means the selected-id LiveData changed, 2 means the school changed, 4 means
     * the view model changed and 8 means the initial bind is owed.
     */
    public long mDirtyFlags = -1L;

    public SchoolItemBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 2, null, null));
    }

    private SchoolItemBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        // The 1 passed to super reserves one observable slot, which holds the selectedSchoolId
        // LiveData.
        super(dataBindingFeatureComponent, view, 1, (TextView) bindings[1]);
        schoolNameText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        itemClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (the selected-id LiveData) is watched, and fieldId 0 means its whole value
        // changed. Returning true tells the framework to schedule a rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSchool(AthleticsHeader athleticsHeader) {
        mSchool = athleticsHeader;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        AthleticsHeader athleticsHeader = mSchool;
        SchoolViewModel schoolViewModel = mViewModel;
        boolean hasViewModel = false;
        if (schoolViewModel != null) {
            hasViewModel = true;
        }
        if (hasViewModel) {
            // mSchool must already be set here, because its id is read directly.
            long schoolId = athleticsHeader.id;
            schoolViewModel.schoolSelectedListener.onSchoolSelected(schoolId);
        }
    }


    @Override
    public void setViewModel(SchoolViewModel schoolViewModel) {
        mViewModel = schoolViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        AthleticsHeader athleticsHeader;
        SchoolViewModel schoolViewModel;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        athleticsHeader = this.mSchool;
        schoolViewModel = this.mViewModel;
        long schoolId;
        LiveData<Long> selectedIdLiveData = null;
        boolean schoolOnListSelected = false;
        String schoolName = null;
        // Mask 15 means any change at all. The selection state depends on the school, the view
        // model and the LiveData value, so each of them recomputes it.
        if ((dirtyFlags & 15L) != 0) {
            if (athleticsHeader != null) {
                schoolId = athleticsHeader.id;
            } else {
                schoolId = 0;
            }
            if (schoolViewModel != null) {
                selectedIdLiveData = schoolViewModel.selectedSchoolId;
            }
            // Moves the observer in slot 0 to the current view model's LiveData, or drops it when
            // the LiveData is null. A LiveData is only observed while the binding has a lifecycle
            // owner.
            updateLiveDataRegistration(0, selectedIdLiveData);
            Long selectedId = null;
            if (selectedIdLiveData != null) {
                selectedId = selectedIdLiveData.getValue();
            }
            // A missing selected id counts as 0. For example, school id 7 with selectedSchoolId 7
            // is selected. With no school and no selection, both sides are 0 and the row also
            // counts as selected.
            if (schoolId == (selectedId != null ? selectedId : 0)) {
                schoolOnListSelected = true;
            }
            // Mask 10 means the school changed or the initial bind is owed. The name does not
            // depend on the view model or the LiveData.
            if ((dirtyFlags & 10L) != 0) {
                if (athleticsHeader != null) {
                    schoolName = athleticsHeader.name;
                }
            }
        }
        if ((dirtyFlags & 10L) != 0) {
            TextViewBindingAdapter.setText(this.schoolNameText, schoolName);
        }
        if ((dirtyFlags & 15L) != 0) {
            BindingAdaptersKt.setSelectedStyle(this.schoolNameText, schoolOnListSelected);
        }
        // The click listener is attached only on the first pass.
        if ((dirtyFlags & 8L) != 0) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }
    }


}
