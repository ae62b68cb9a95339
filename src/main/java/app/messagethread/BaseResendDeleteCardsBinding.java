/*
 * Holds the views of the failed-message choices: the delete card, the resend card and the title.
 * Each card can also be reached under a second field name that points at the same object. The
 * layout takes no variables, so binding only rebinds the views it already holds.
 */
package app.messagethread;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * The choices for a message that failed to send (message_failed_bottom_sheet_dialog): send again or delete.
 */
public abstract class BaseResendDeleteCardsBinding extends ViewDataBinding {
    public final MaterialCardView cvDelete;
    public final MaterialCardView cvResend;
    public final TextView tvTitle;
    /** The same view as {@link #cvResend}, under the name its adapter uses. */
    public final MaterialCardView retryButton;
    /** The same view as {@link #cvDelete}, under the name its adapter uses. */
    public final MaterialCardView dismissButton;

    protected BaseResendDeleteCardsBinding(DataBindingComponent component, View root, int localFieldCount, MaterialCardView cvDelete, MaterialCardView cvResend, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.cvDelete = cvDelete;
        this.cvResend = cvResend;
        this.tvTitle = tvTitle;
        // retryButton and dismissButton are the same objects as cvResend and cvDelete, so a
        // listener set through either name acts on one card.
        this.retryButton = cvResend;
        this.dismissButton = cvDelete;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
