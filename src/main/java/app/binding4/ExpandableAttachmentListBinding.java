/*
 * Exposes the container, list, count label and expand button of the expandable attachment list as
 * typed fields, with no layout variables. Instances come from the inflate methods, which let the
 * data binding library build the concrete subclass for this layout. All behaviour beyond holding
 * the views lives in that subclass.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/**
 * The expandable attachment list (a merge layout with one container).
 */
public abstract class ExpandableAttachmentListBinding extends ViewDataBinding {
    public final LinearLayout attachmentsContainer;
    public final RecyclerView recyclerView;
    public final TextView attachmentsCount;
    public final MaterialButton expandButton;

    protected ExpandableAttachmentListBinding(DataBindingComponent component, View root, int localFieldCount, LinearLayout attachmentsContainer, RecyclerView recyclerView, TextView attachmentsCount, MaterialButton expandButton) {
        super(component, root, localFieldCount);
        this.attachmentsContainer = attachmentsContainer;
        this.recyclerView = recyclerView;
        this.attachmentsCount = attachmentsCount;
        this.expandButton = expandButton;

    }

    /**
     * The layout declares no variables, so every id is rejected and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Nothing is tracked here, so the call only queues a rebind.
        requestRebind();
    }

    public static ExpandableAttachmentListBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Even when attachToRoot is false, the layout parameters still come from root.
        return DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list, root, attachToRoot);
    }

    public static ExpandableAttachmentListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list, null, false);
    }

}
