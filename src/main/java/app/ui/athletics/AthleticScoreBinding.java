/*
 * Binds one AthleticScore row: team and opponent names and scores, a date-time line, an expandable
 * details area with one text row per entry, a matchup or description line, and an expand icon.
 * Setters store the score or view model, set a dirty bit (1 for the score, 2 for the view model, 4
 * for the first bind) and request a rebind. executeBindings takes and clears those bits under the
 * lock and pushes derived text, visibility and rotation into the views. Clicks arrive through
 * three AthleticScoreCallbacks with ids 1 to 3 and come back to onClick, where only the details
 * button acts.
 */
package app.ui.athletics;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;
import java.util.List;

import app.util.AppUtilsKt;

import app.athletics.ui.AthleticsViewModel;

import app.athletics.scores.AthleticScore;
import app.athletics.scores.AthleticScoreEntry;

import adapters.TextBindingAdapters;

import app.ui.common.DelayedStatusRunnable;

import app.ui.athletics.callback.AthleticScoreCallbacks;

public class AthleticScoreBinding extends AthleticScoreBindingBase implements AthleticScoreCallbacks.Callback {
    /**
     * Gives the one view that has an id but no binding expression its slot, 15, in the bindings
     * array.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 1 means the score changed, 2 the view model changed, and 4 the initial
     * bind. The field starts at -1 (all bits set) until the constructor replaces it with 4.
     */
    public long mDirtyFlags = -1;
    /**
     * Each callback carries the source id later passed to onClick: mCallback34 is 1 (primary
     * button), mCallback35 is 2 (secondary button), mCallback36 is 3 (details button).
     */
    public final View.OnClickListener mCallback35;
    public final View.OnClickListener mCallback34;
    public final View.OnClickListener mCallback36;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.wolfpoint.R.id.view, 15);
    }

    public AthleticScoreBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated view tree into a 16-slot array: slots 0 to 14 come from
        // tagged views and slot 15 from sViewsWithIds. The private constructor then casts each
        // slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds));
    }

    private AthleticScoreBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MaterialButton) bindings[13], (MaterialButton) bindings[14], (MaterialButton) bindings[12], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[11], (ImageView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[5], (View) bindings[15]);
        // Clearing the tags removes the markers mapBindings matched these views by, and the root
        // view then stores this binding under R.id.dataBinding.
        this.secondaryButton.setTag((Object) null);
        this.detailsButton.setTag((Object) null);
        this.primaryButton.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.expandedLayout.setTag((Object) null);
        this.expandIcon.setTag((Object) null);
        this.entriesLayout.setTag((Object) null);
        this.detailsText.setTag((Object) null);
        this.opponentNameText.setTag((Object) null);
        this.opponentScoreText.setTag((Object) null);
        this.dateTimeText.setTag((Object) null);
        this.teamNameText.setTag((Object) null);
        this.teamScoreText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.matchupText.setTag((Object) null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        this.mCallback35 = new AthleticScoreCallbacks(this, 2);
        this.mCallback34 = new AthleticScoreCallbacks(this, 1);
        this.mCallback36 = new AthleticScoreCallbacks(this, 3);
        // With only bit 4 set, the first executeBindings just attaches the click listeners; the
        // score and view-model bits arrive with their setters.
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // This binding registers no observables, so it returns false for every field and no field
        // change causes a rebind.
        return false;
    }

    @Override
    public void setAthleticScore(AthleticScore athleticScore) {
        this.athleticScore = athleticScore;
        synchronized (this) {
            // Bit 1 flags the score section of executeBindings for recomputation, and
            // notifyPropertyChanged(1) tells this binding's observers that property id 1 changed.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(AthleticsViewModel athleticsViewModel) {
        this.viewModel = athleticsViewModel;
        synchronized (this) {
            // No mask in executeBindings includes bit 2, so a new view model changes no view by
            // itself; onClick reads the field on each click. 34 is the property id sent to
            // observers.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the bits under the lock means a setter called during binding
            // sets fresh bits for the next pass instead of losing them.
            this.mDirtyFlags = 0;
        }
        AthleticScore athleticScore = this.athleticScore;
        // Mask 5 is bits 1 and 4, so the score fields are recomputed when the score changed or on
        // the initial bind.
        long scoreFlags = 5 & dirtyFlags;
        String opponentName;
        String teamScore;
        String details;
        boolean hasOpponent;
        int detailsVisibility;
        int expandedVisibility;
        String dateTime;
        String opponentScore;
        String teamName;
        int rotation;
        String subtitle;
        if (scoreFlags != 0) {
            String time;
            String date;
            boolean expanded;
            boolean rotateIcon;
            // A null score leaves every text null and every flag false.
            if (athleticScore != null) {
                opponentName = athleticScore.opponentName;
                time = athleticScore.time;
                date = athleticScore.date;
                expanded = athleticScore.expanded;
                teamScore = athleticScore.teamScore;
                details = athleticScore.details;
                subtitle = athleticScore.subtitle;
                hasOpponent = athleticScore.hasOpponent;
                teamName = athleticScore.teamName;
                opponentScore = athleticScore.opponentScore;
                rotateIcon = expanded;
            } else {
                hasOpponent = false;
                teamName = null;
                opponentScore = null;
                rotateIcon = false;
                details = null;
                subtitle = null;
                teamScore = null;
                time = null;
                date = null;
                opponentName = null;
                expanded = false;
            }
            if (scoreFlags != 0) {
                // Bits 8 through 4096 record which branch each condition took. Of these, only 256,
                // set when the score has an opponent, is read later, to decide whether isUpcoming
                // is consulted.
                if (expanded) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (hasOpponent) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (rotateIcon) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Null parts become the text null. For example, date Sat with time 7 PM gives "Sat 7
            // PM", and a null time gives "Sat null".
            dateTime = String.format("%s %s", date, time);
            if (expanded) {
                // Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
                expandedVisibility = 0;
            } else {
                expandedVisibility = 8;
            }
            if (rotateIcon) {
                // The expand icon turns 180 degrees while expanded and returns to 0 when
                // collapsed.
                rotation = 180;
            } else {
                rotation = 0;
            }
            // Only a non-null empty details string hides the details. A null string leaves them
            // VISIBLE with no text.
            boolean isEmpty = details != null ? details.isEmpty() : false;
            if ((dirtyFlags & 5) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if (isEmpty) {
                detailsVisibility = 8;
            } else {
                detailsVisibility = 0;
            }
        } else {
            // These defaults never reach a view, because the view block below also requires mask
            // 5.
            rotation = 0;
            dateTime = null;
            teamName = null;
            opponentScore = null;
            detailsVisibility = 0;
            details = null;
            subtitle = null;
            teamScore = null;
            expandedVisibility = 0;
            opponentName = null;
            hasOpponent = false;
        }
        boolean showScores;
        if ((dirtyFlags & 256) != 0) {
            // Scores show only for a game with an opponent that is not upcoming. For example,
            // hasOpponent true and isUpcoming false gives VISIBLE, while an upcoming game or a
            // game without an opponent gives GONE.
            showScores = !(athleticScore != null ? athleticScore.isUpcoming : false);
        } else {
            showScores = false;
        }
        int scoresVisibility;
        if (scoreFlags != 0) {
            if (!hasOpponent) {
                showScores = false;
            }
            if (scoreFlags != 0) {
                if (showScores) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (!showScores) {
                scoresVisibility = 8;
            } else {
                scoresVisibility = 0;
            }
        } else {
            scoresVisibility = 0;
        }
        // Bit 4 is set only by the constructor, so the listeners are attached once, on the initial
        // bind.
        if ((dirtyFlags & 4) != 0) {
            this.secondaryButton.setOnClickListener(this.mCallback35);
            this.detailsButton.setOnClickListener(this.mCallback36);
            this.primaryButton.setOnClickListener(this.mCallback34);
        }
        // Views are updated only when a score is present, so setting a null score leaves the last
        // bound values on screen.
        if ((dirtyFlags & 5) != 0 && athleticScore != null) {
            this.detailsButton.setVisibility(detailsVisibility);
            this.expandedLayout.setVisibility(expandedVisibility);
            // One single-line row per entry
            LinearLayout linearLayout = this.entriesLayout;
            // The rows are rebuilt from scratch on each pass, so entries never pile up across
            // rebinds.
            linearLayout.removeAllViews();
            List<AthleticScoreEntry> entries = athleticScore.entries;
            if (!entries.isEmpty()) {
                linearLayout.setVisibility(0);
                for (AthleticScoreEntry entry : entries) {
                    TextView entryView = new TextView(linearLayout.getContext());
                    entryView.setText(entry.text);
                    entryView.setMaxLines(1);
                    entryView.setTextAppearance(com.branelor.wolfpoint.R.style.TextAppearance_Branelor_Body1);
                    // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2).
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    int marginStart = params.getMarginStart();
                    // A fresh TextView has no layout params yet, so getLayoutParams returns null
                    // and the top margin becomes 0. Start and end come from the new params, which
                    // default to 0, and the bottom margin is dpToPx(8).
                    ViewGroup.LayoutParams layoutParams = entryView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams;
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    } else {
                        marginParams = null;
                    }
                    params.setMargins(marginStart, marginParams == null ? 0 : marginParams.topMargin, params.getMarginEnd(),
                            AppUtilsKt.dpToPx(8));
                    entryView.setLayoutParams(params);
                    // Alignment 2 is TEXT_ALIGNMENT_TEXT_START. The matchup line below uses 4,
                    // which is TEXT_ALIGNMENT_CENTER.
                    entryView.setTextAlignment(2);
                    linearLayout.addView(entryView);
                }
            } else {
                linearLayout.setVisibility(8);
            }
            TextBindingAdapters.setText(this.detailsText, details);
            this.detailsText.setVisibility(detailsVisibility);
            TextBindingAdapters.setText(this.opponentNameText, opponentName);
            this.opponentNameText.setVisibility(scoresVisibility);
            TextBindingAdapters.setText(this.opponentScoreText, opponentScore);
            this.opponentScoreText.setVisibility(scoresVisibility);
            TextBindingAdapters.setText(this.dateTimeText, dateTime);
            TextBindingAdapters.setText(this.teamNameText, teamName);
            this.teamNameText.setVisibility(scoresVisibility);
            TextBindingAdapters.setText(this.teamScoreText, teamScore);
            this.teamScoreText.setVisibility(scoresVisibility);
            TextBindingAdapters.setText(this.subtitleText, subtitle);
            // Shows either the two team names or the description
            TextView matchupView = this.matchupText;
            boolean scoreHasOpponent = athleticScore.hasOpponent;
            // An upcoming game with an opponent shows a centred line such as "Home  vs  Away", but
            // only when both names are non-empty; otherwise the line is GONE.
            if (scoreHasOpponent && athleticScore.isUpcoming) {
                String firstName = athleticScore.teamName;
                if (firstName != null && firstName.length() != 0) {
                    String secondName = athleticScore.opponentName;
                    if (secondName != null && secondName.length() != 0) {
                        matchupView.setTextAlignment(4);
                        String matchup = String.format("%s  vs  %s", Arrays.copyOf(new Object[]{athleticScore.teamName, athleticScore.opponentName}, 2));
                        matchupView.setText(matchup);
                        matchupView.post(new DelayedStatusRunnable(matchupView, athleticScore));
                        matchupView.setVisibility(0);
                    } else {
                        matchupView.setVisibility(8);
                    }
                } else {
                    matchupView.setVisibility(8);
                }
            } else {
                // For a game without an opponent, the line shows the description left-aligned, or
                // is GONE when the description is null or empty. A game with an opponent that is
                // not upcoming hides the line.
                int descriptionVisibility;
                if (!scoreHasOpponent) {
                    String description = athleticScore.description;
                    if (description != null && description.length() != 0) {
                        matchupView.setText(athleticScore.description);
                        matchupView.setTextAlignment(2);
                        descriptionVisibility = 0;
                    } else {
                        descriptionVisibility = 8;
                    }
                } else {
                    descriptionVisibility = 8;
                }
                matchupView.setVisibility(descriptionVisibility);
                if (!athleticScore.hasOpponent) {
                    String description = athleticScore.description;
                    if (description != null && description.length() != 0) {
                        String description2 = athleticScore.description;
                        if (description2 != null && description2.length() != 0) {
                            matchupView.setText(athleticScore.description);
                            matchupView.setTextAlignment(2);
                            matchupView.setVisibility(0);
                        } else {
                            matchupView.setVisibility(8);
                        }
                    } else {
                        matchupView.setVisibility(8);
                    }
                } else {
                    matchupView.setVisibility(8);
                }
            }
            // setRotation exists from API level 11, so on older builds the icon stays unrotated.
            if (getBuildSdkInt() >= 11) {
                this.expandIcon.setRotation((float) rotation);
            }
        }
    }

    /** The details button opens or closes the row's details; the other buttons name no action. */
    @Override
    public void onClick(int sourceId, View view) {
        AthleticScore athleticScore = this.athleticScore;
        AthleticsViewModel athleticsViewModel = this.viewModel;
        // Source id 3 comes from mCallback36 on the details button; ids 1 and 2 do nothing here.
        // Passing the same score back to setAthleticScore sets bit 1, so the row rebinds with the
        // toggled state.
        if (sourceId == 3 && athleticScore != null && athleticsViewModel != null) {
            athleticsViewModel.toggleExpanded(athleticScore);
            setAthleticScore(athleticScore);
        }
    }
}
