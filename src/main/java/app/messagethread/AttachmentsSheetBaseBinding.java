/*
 * Holds the views of a thread's files screen: app bar, toolbar and file list, with the list also
 * exposed as attachmentsSheetRecycleView. The layout has no binding variables.
 */
package app.messagethread;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The files of a thread (messages_thread_attachments_fragment).
 */
public abstract class AttachmentsSheetBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final RecyclerView rvAttachments;
    public final MaterialToolbar toolbar;
    /** The same view as {@link #rvAttachments}, under the name its adapter uses. */
    public final RecyclerView attachmentsSheetRecycleView;

    protected AttachmentsSheetBaseBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, RecyclerView rvAttachments, MaterialToolbar toolbar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.rvAttachments = rvAttachments;
        this.toolbar = toolbar;
        this.attachmentsSheetRecycleView = rvAttachments;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, because no variable id belongs to this layout, so every set is declined.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; nothing is bound until it runs.
        requestRebind();
    }
}
