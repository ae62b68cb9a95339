/*
 * Holds the header, title and list of header_list and has no bound variables. inflate creates the
 * view with a plain LayoutInflater and wraps it in HeaderListBinding itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;

/** The views of header_list: a titled list in a bottom sheet (the wards to choose from). */
public abstract class HeaderListBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final RecyclerView wardList;
    @NonNull
    public final TextView tvTitle;

    protected HeaderListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout headerLayout, RecyclerView wardList, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.wardList = wardList;
        this.tvTitle = tvTitle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** The layout is in no module's mapper, so its binding is built here directly. */
    @NonNull
    public static HeaderListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.header_list, root, attachToRoot);
        if (attachToRoot && root != null) {
            // When attaching, inflate returns root rather than the new view, so the new view is
            // taken as root's last child: index 2 if root had two children before.
            view = root.getChildAt(root.getChildCount() - 1);
        }
        // Passes the app-wide default component from DataBindingUtil.
        return new HeaderListBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
