/*
 * Holds the views of one teacher row for the data binding library, with two variables: the Teacher
 * shown and the ClassInfoViewModel. A concrete subclass implements the setters, and this base
 * routes ids to them and inflates teacher_list_item.
 */
package app.teachers.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.teachers.list.ClassInfoViewModel;
import app.teachers.model.Teacher;
import com.branelor.wolfpoint.R;

/** A teacher of the class info list (teacher_list_item): avatar, name and e-mail. */
public abstract class TeacherListItemBinding extends ViewDataBinding {
  public final ImageView ivAvatar;
  public final TextView tvEmail;
  public final TextView tvName;
  protected Teacher mTeacher;
  protected ClassInfoViewModel mViewModel;

  protected TeacherListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivAvatar, TextView tvEmail, TextView tvName) {
    super(bindingComponent, root, localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  public abstract void setTeacher(Teacher teacher);

  public Teacher getTeacher() {
    return mTeacher;
  }

  public abstract void setViewModel(ClassInfoViewModel viewModel);

  public ClassInfoViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 30 goes to setTeacher and 34 to setViewModel, each cast to its type, so a wrong type
    // throws ClassCastException. Other ids return false, and the getters read mTeacher and
    // mViewModel.
    if (variableId == 30) {
      setTeacher((Teacher) variable);
      return true;
    }
    if (variableId == 34) {
      setViewModel((ClassInfoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  public static TeacherListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil returns the binding of teacher_list_item. With attachToRoot false, root only
    // supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.teacher_list_item, root, attachToRoot);
  }

}
