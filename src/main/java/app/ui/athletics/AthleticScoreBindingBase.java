/*
 * Declares the views and the two variables of a score row's data binding, and leaves to a subclass
 * how they are applied. The constructor only stores the views handed to it. setVariable routes a
 * generic variable id to a typed setter, which the subclass implements. invalidateAll here only
 * asks for a rebind and marks nothing dirty itself.
 */
package app.ui.athletics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.athletics.scores.AthleticScore;
import app.athletics.ui.AthleticsViewModel;
import com.google.android.material.button.MaterialButton;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class AthleticScoreBindingBase extends ViewDataBinding {
    public final MaterialButton secondaryButton;
    public final MaterialButton detailsButton;
    public final MaterialButton primaryButton;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout expandedLayout;
    public final ImageView expandIcon;
    public final LinearLayout entriesLayout;
    public final TextView detailsText;
    public final TextView opponentNameText;
    public final TextView opponentScoreText;
    public final TextView dateTimeText;
    public final TextView teamNameText;
    public final TextView teamScoreText;
    public final TextView subtitleText;
    public final TextView matchupText;
    public final View view;
    /**
     * Written by the subclass's setters and read back by the getters; this base class never
     * assigns either variable.
     */
    protected AthleticScore athleticScore;
    protected AthleticsViewModel viewModel;

    protected AthleticScoreBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton secondaryButton, MaterialButton detailsButton, MaterialButton primaryButton, ConstraintLayout rootLayout, ConstraintLayout expandedLayout, ImageView expandIcon, LinearLayout entriesLayout, TextView detailsText, TextView opponentNameText, TextView opponentScoreText, TextView dateTimeText, TextView teamNameText, TextView teamScoreText, TextView subtitleText, TextView matchupText, View view) {
        // localFieldCount tells ViewDataBinding how many observable fields this layout tracks.
        super(bindingComponent, root, localFieldCount);
        this.secondaryButton = secondaryButton;
        this.detailsButton = detailsButton;
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.expandedLayout = expandedLayout;
        this.expandIcon = expandIcon;
        this.entriesLayout = entriesLayout;
        this.detailsText = detailsText;
        this.opponentNameText = opponentNameText;
        this.opponentScoreText = opponentScoreText;
        this.dateTimeText = dateTimeText;
        this.teamNameText = teamNameText;
        this.teamScoreText = teamScoreText;
        this.subtitleText = subtitleText;
        this.matchupText = matchupText;
        this.view = view;
    }

    public abstract void setAthleticScore(AthleticScore athleticScore);

    public AthleticScore getAthleticScore() {
        return athleticScore;
    }

    public abstract void setViewModel(AthleticsViewModel viewModel);

    public AthleticsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the score and id 34 is the view model. A value of the wrong type fails the cast
        // with a ClassCastException instead of returning false.
        if (variableId == 1) {
            setAthleticScore((AthleticScore) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((AthleticsViewModel) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id, so the value is
        // ignored.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; which views refresh depends on the dirty bits the subclass
        // keeps.
        requestRebind();
    }
}
