/*
 * Declares the conversations screen: its list, toolbar, empty and no-results texts, title, profile
 * name, progress view and new-chat button, plus the view model. setViewModel is left to the
 * concrete binding, and getViewModel returns the protected field.
 */
package app.generated.bindings;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.list.ParticipantInfoMapper;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/** The binding of messages_list_fragment; the screen calls the new-message button actionButton. */
public abstract class ChatBindingBase extends ViewDataBinding {
    public final ImageButton btnCreateChat;
    public final ImageButton actionButton;
    public final RecyclerView rvMessages;
    public final AppBarLayout toolbar;
    public final MaterialTextView tvNoMessages;
    public final MaterialTextView tvNoResults;
    public final MaterialTextView tvProfileName;
    public final MaterialTextView tvTitle;
    public final WaitListProgress progress;

    protected ParticipantInfoMapper viewModel;

    /**
     * Takes a single button argument; actionButton has no parameter of its own.
     */
    protected ChatBindingBase(Object component, View root, int localFieldCount, ImageButton btnCreateChat,
            RecyclerView rvMessages, AppBarLayout toolbar, MaterialTextView tvNoMessages, MaterialTextView tvNoResults,
            MaterialTextView tvProfileName, MaterialTextView tvTitle, WaitListProgress progress) {
        super(component, root, localFieldCount);
        this.btnCreateChat = btnCreateChat;
        // The same ImageButton is stored under both names, so a listener or visibility set through
        // actionButton acts on btnCreateChat, and the other way round.
        this.actionButton = btnCreateChat;
        this.rvMessages = rvMessages;
        this.toolbar = toolbar;
        this.tvNoMessages = tvNoMessages;
        this.tvNoResults = tvNoResults;
        this.tvProfileName = tvProfileName;
        this.tvTitle = tvTitle;
        this.progress = progress;
    }

    public abstract void setViewModel(ParticipantInfoMapper viewModel);

    public ParticipantInfoMapper getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts null or any ParticipantInfoMapper under every variableId, so passing null clears
        // the view model; any other type returns false. Casting null succeeds in Java.
        if (variable == null || variable instanceof ParticipantInfoMapper) {
            setViewModel((ParticipantInfoMapper) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
