/*
 * Holds the views of a thread screen, from the app bar and recipient search to the messages list
 * and the sender box. It takes three variables: the thread view model and two colours, kept as
 * boxed Integers that stay null until set. Each variable sits in a protected field that this class
 * never writes; the getters only read what a subclass's setter stored. setVariable routes ids to
 * the abstract setters.
 */
package app.messagethread;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * A thread (message_thread_fragment): toolbar with the title, recipient search and chips, messages and the sender box.
 */
public abstract class ThreadHeaderBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final Barrier bottomBarrier;
    public final ChipGroup chipGroup;
    public final SenderCenterBox senderBox;
    public final ConstraintLayout recipientSearchLayout;
    public final AppCompatEditText recipientSearchInput;
    public final RecyclerView messagesList;
    public final RecyclerView recipientsList;
    public final AppCompatTextView toLabel;
    public final Toolbar toolbar;
    public final Barrier topBarrier;
    @Nullable
    protected MessageThreadViewModel viewModel;
    @Nullable
    protected Integer primaryColor;
    @Nullable
    protected Integer secondaryColor;

    protected ThreadHeaderBaseBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, Barrier bottomBarrier, ChipGroup chipGroup, SenderCenterBox senderBox, ConstraintLayout recipientSearchLayout, AppCompatEditText recipientSearchInput, RecyclerView messagesList, RecyclerView recipientsList, AppCompatTextView toLabel, Toolbar toolbar, Barrier topBarrier) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bottomBarrier = bottomBarrier;
        this.chipGroup = chipGroup;
        this.senderBox = senderBox;
        this.recipientSearchLayout = recipientSearchLayout;
        this.recipientSearchInput = recipientSearchInput;
        this.messagesList = messagesList;
        this.recipientsList = recipientsList;
        this.toLabel = toLabel;
        this.toolbar = toolbar;
        this.topBarrier = topBarrier;
    }

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setPrimaryColor(@Nullable Integer primaryColor);

    @Nullable
    public Integer getPrimaryColor() {
        return primaryColor;
    }

    public abstract void setSecondaryColor(@Nullable Integer secondaryColor);

    @Nullable
    public Integer getSecondaryColor() {
        return secondaryColor;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 34, 28 and 27 go to the view model, primary colour and secondary colour setters, and
        // any other id returns false. For example, setVariable(27, null) calls
        // setSecondaryColor(null) and returns true, since casting null never throws.
        if (variableId == 34) {
            setViewModel((MessageThreadViewModel) variable);
            return true;
        }
        if (variableId == 28) {
            // The cast needs a boxed Integer; a Long or String under id 28 or 27 throws
            // ClassCastException rather than being ignored.
            setPrimaryColor((Integer) variable);
            return true;
        }
        if (variableId == 27) {
            setSecondaryColor((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // invalidateAll only schedules a rebind through requestRebind; it resets no stored
        // variable.
        requestRebind();
    }
}
