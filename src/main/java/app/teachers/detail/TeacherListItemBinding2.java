/*
 * Binds one Teacher to a list row. Setting the teacher or the view model records a dirty bit and
 * asks for a rebind. executeBindings later reads and clears the bits under the object's lock, then
 * pushes the name, e-mail and avatar into the views. The constructor maps the root's bound views,
 * clears their tags, registers itself on the root and marks a first full bind, so the first pass
 * fills every view. The view model is stored but never read when the views are filled.
 */
package app.teachers.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.teachers.list.ClassInfoViewModel;
import app.teachers.model.Teacher;
import app.util.BindingAdaptersKt;
import com.branelor.wolfpoint.R;

/**
 * Binds one teacher of the class info list: avatar (initials without a picture), name and e-mail.
 * Dirty bits: 1 teacher, 2 view model, 4 first full bind.
 */
public class TeacherListItemBinding2 extends TeacherListItemBinding {

    /**
     * Starts with every bit set; the constructor replaces it with 4 before it first requests a
     * rebind.
     */
    public long mDirtyFlags = -1L;

    public TeacherListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the bound views of root into a four-slot array. Slot 0 is the
        // ConstraintLayout root, and slots 1 to 3 go to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TeacherListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ivAvatar.setTag(null);
        tvEmail.setTag(null);
        tvName.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The lock is the same monitor that executeBindings uses to read and clear the flags, so
        // the first-bind bit cannot be lost between the two.
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit that is still set means executeBindings has not yet consumed a change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is built with a local field count of 0, so no observable field exists and no
        // field change ever starts a rebind.
        return false;
    }

    @Override
    public void setTeacher(Teacher teacher) {
        // The teacher is stored before the bit is set, so the rebind that follows reads the new
        // teacher. notifyPropertyChanged(30) tells property observers.
        mTeacher = teacher;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setViewModel(ClassInfoViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and zeroed in one locked step. A setter that runs during the bind sets
        // a fresh bit and gets its own later pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Worked mask: after the constructor the flags are 4, and 4 & 5 is nonzero, so the views
        // fill. After only setViewModel the flags are 2, and 2 & 5 is 0, so nothing is redrawn.
        Teacher teacher = mTeacher;
        String name = null;
        String email = null;
        String avatarUrl = null;
        // Mask 5: a new teacher or the first bind; the view model is not shown.
        if ((dirtyFlags & 5L) != 0) {
            if (teacher != null) {
                name = teacher.getFullName();
                email = teacher.email;
                avatarUrl = teacher.avatarUrl;
            }
            // With a null teacher all three values stay null and are passed on as null. A recycled
            // row therefore does not keep the previous teacher's values.
            BindingAdaptersKt.loadAvatar(ivAvatar, avatarUrl, name, null, null, null);
            TextViewBindingAdapter.setText(tvName, name);
            TextViewBindingAdapter.setText(tvEmail, email);
        }
    }
}
