/*
 * Binds the classes menu: a list of classes or an empty-state text, a student button and a close
 * button. Three view-model LiveData values are observed under local ids 0 (classes), 1 (active
 * status) and 2 (class info). onFieldChange turns a change of each into dirty bit 1, 2 or 4, and
 * setting the view model sets bit 8. executeBindings reads only the LiveData whose own bit, the
 * view-model bit or the first-bind bit 16 is set, then updates the matching views, and pressing
 * the close button fires the view model's close-menu event.
 */
package app.binding;

import app.util.BindingAdaptersKt;
import app.util.Event;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;

import java.util.List;

import app.callback.ItemClickHandler;
import app.zendavio.ZendaVioViewModel;
import app.model.ClassInfo;
import app.model.ClassMenuItem;
import app.status.ActiveStatus;

public class SchoolsMenuBinding extends ZendaVioFragmentBinding implements ItemClickHandler.ClickHandlerCallback {
    public static final SparseIntArray viewIndices;
    public final View.OnClickListener clickListener;
    /**
     * Bits 1, 2 and 4 track the classes, status and class-info LiveData, 8 the view model and 16
     * the first bind; they are set and cleared under this object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray indices = new SparseIntArray();
        viewIndices = indices;
        indices.put(R.id.cl_schools_menu_fragment, 5);
        viewIndices.put(R.id.tv_classes_title, 6);
        viewIndices.put(R.id.btn_settings, 7);
        viewIndices.put(R.id.listSeparator, 8);
    }

    public SchoolsMenuBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIndices));
    }

    // Maps the layout's views once and hands them to the base binding.
    private SchoolsMenuBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base receives slots 0 to 8, and the views in slots 5 to 8 are found by id through
        // viewIndices.
        super(bindingComponent, view, 3, (MaterialButton) bindings[4], (BlurLayout) bindings[0], (FloatingActionButton) bindings[3], (MaterialButton) bindings[7], (ConstraintLayout) bindings[5], (View) bindings[8], (RecyclerView) bindings[2], (TextView) bindings[6], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.studentButton.setTag(null);
        this.blurLayout.setTag(null);
        this.closeButton.setTag(null);
        this.classesList.setTag(null);
        this.emptyText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ItemClickHandler(this, 1);
        synchronized (this) {
            // Only bit 16 is pending at first, and it falls inside every mask in executeBindings,
            // so the first pass fills all views.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed LiveData reports with field id 0; the local id picks which bit to set, and
        // unknown ids report no change.
        if (localFieldId == 0) {
            LiveData classesData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        } else if (localFieldId == 1) {
            LiveData statusData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        } else if (localFieldId != 2) {
            return false;
        } else {
            LiveData classInfoData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            return false;
        }
    }

    @Override // app.binding.ZendaVioFragmentBinding
    public void setViewModel(ZendaVioViewModel zendaVioViewModel) {
        this.viewModel = zendaVioViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override // app.callback.ItemClickHandler.ClickHandlerCallback
    public final void onClick(int sourceId, View view) {
        ZendaVioViewModel zendaVioViewModel = this.viewModel;
        // With no view model bound, the close click does nothing.
        if ((zendaVioViewModel != null ? 1 : 0) != 0) {
            zendaVioViewModel.closeMenuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        long textFlag;
        LiveData<List<ClassMenuItem>> classesData;
        List<ClassMenuItem> classes;
        LiveData<ActiveStatus> statusData;
        ActiveStatus activeStatus;
        LiveData<ClassInfo> classInfoData;
        ClassInfo classInfo;
        String emptyMessage;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Snapshot and clear under the lock, so changes that arrive while binding set new bits
            // for the next pass.
            this.dirtyFlags = 0L;
        }
        ZendaVioViewModel zendaVioViewModel = this.viewModel;
        boolean isEmpty = false;
        boolean hasClasses = false;
        boolean hasStudent = false;
        String studentName = null;
        emptyMessage = null;
        if ((31 & flags) != 0) {
            // Mask 25 is the classes bit, the view-model bit or the first bind.
            if ((25 & flags) != 0) {
                if (zendaVioViewModel != null) {
                    classesData = zendaVioViewModel.classes;
                } else {
                    classesData = null;
                }
                updateLiveDataRegistration(0, classesData);
                if (classesData != null) {
                    classes = classesData.getValue();
                } else {
                    classes = null;
                }
                // Example: an empty list gives isEmpty true and hasClasses false, which hides the
                // list and shows the empty text; a null list or missing LiveData leaves isEmpty
                // false, so the list stays visible and the empty text hidden.
                if (classes != null) {
                    isEmpty = classes.isEmpty();
                }
                if (!isEmpty) {
                    hasClasses = true;
                } else {
                    hasClasses = false;
                }
            }
            // Mask 26 joins the status bit with the view-model and first-bind bits; the status
            // decides both whether the student button shows and which empty-state message is used.
            if ((26 & flags) != 0) {
                if (zendaVioViewModel != null) {
                    statusData = zendaVioViewModel.activeStatus;
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(1, statusData);
                if (statusData != null) {
                    activeStatus = statusData.getValue();
                } else {
                    activeStatus = null;
                }
                if (activeStatus != null) {
                    hasStudent = activeStatus.hasStudent();
                }
                // Bits 64 and 32 mark which empty-state text was chosen.
                if ((26 & flags) != 0) {
                    if (hasStudent) {
                        textFlag = 64;
                    } else {
                        textFlag = 32;
                    }
                    flags |= textFlag;
                }
                // Example: a status whose hasStudent is true picks the message for a student
                // without active classes; a null status counts as no student and picks the plain
                // no-active-classes message.
                if (hasStudent) {
                    emptyMessage = this.emptyText.getResources().getString(R.string.this_student_has_no_active_classes);
                } else {
                    emptyMessage = this.emptyText.getResources().getString(R.string.no_active_classes);
                }
            }
            // Mask 28 covers the class-info bit; the class info's name becomes the student
            // button's text, which is null when no class info is present.
            if ((28 & flags) != 0) {
                if (zendaVioViewModel != null) {
                    classInfoData = zendaVioViewModel.classInfo;
                } else {
                    classInfoData = null;
                }
                updateLiveDataRegistration(2, classInfoData);
                if (classInfoData != null) {
                    classInfo = classInfoData.getValue();
                } else {
                    classInfo = null;
                }
                if (classInfo != null) {
                    studentName = classInfo.name;
                }
            }
        }
        if ((26 & flags) != 0) {
            BindingAdaptersKt.setVisible(this.studentButton, hasStudent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, emptyMessage);
        }
        if ((flags & 28) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studentButton, studentName);
        }
        // Bit 16 is set in the constructor and no setter here sets it, so the close listener is
        // attached on the first bind.
        if ((flags & 16) != 0) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
        // Exactly one of the list and the empty text is visible, since hasClasses is always the
        // negation of isEmpty.
        if ((flags & 25) != 0) {
            BindingAdaptersKt.setVisible(this.classesList, hasClasses);
            BindingAdaptersKt.setVisible(this.emptyText, isEmpty);
        }
    }
}
