/*
 * Manages an error caption and a helper caption shown beneath a TextInputLayout. Caption views go
 * into a horizontal row built on first use: indices 0 and 1 share a weighted frame inside it, and
 * other views sit beside that frame. captionState records which caption is shown (none, error or
 * helper). switchCaptionView moves to another caption either by fading and sliding through an
 * AnimatorSet, which commits captionState only when it ends, or by switching at once. After either
 * path it asks the layout to refresh its background, label and box. updateCaptionState cancels any
 * running caption animator before switching.
 */
package app.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.branelor.wolfpoint.R;
import com.google.android.material.textfield.TextInputLayout;

import anim.AnimatorSets;
import app.animation.Interpolators;
import ui.FontScaleUtils;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorViewController {

    private static final int CAPTION_STATE_NONE = 0;
    private static final int CAPTION_STATE_ERROR = 1;
    private static final int CAPTION_STATE_HELPER_TEXT = 2;
    private static final int CAPTION_APPEAR_ANIMATION_DURATION = 217;
    private static final int CAPTION_FADE_ANIMATION_DURATION = 167;
    /**
     * Pixel distance above its resting place from which an appearing caption slides in; read once
     * from resources.
     */
    public final float captionTranslationY;
    public final Context context;
    public final TextInputLayout textInputView;
    public LinearLayout indicatorArea;
    /**
     * Number of caption views added; removeCaptionView hides the whole row when it falls to zero.
     */
    public int indicatorsAdded;
    public FrameLayout indicatorFrame;
    /**
     * The running switch animation, or null; onAnimationEnd clears it.
     */
    public Animator captionAnimator;

    public boolean errorEnabled;
    public CharSequence errorText;
    public CharSequence errorDescription;
    /**
     * The caption to show next; switching and shouldAnimateCaptionChange compare it against
     * captionState.
     */
    public int errorState;
    public int errorTextAppearance;
    public TextView errorView;
    public ColorStateList errorViewTextColor;

    public CharSequence helperText;
    public boolean helperTextEnabled;
    public int helperTextTextAppearance;
    public TextView helperTextView;
    public ColorStateList helperTextColor;

    /**
     * The caption currently shown; after an animated switch it changes only when the animation
     * ends.
     */
    public int captionState;
    public Typeface typeface;

    public IndicatorViewController(TextInputLayout textInputView) {
        context = textInputView.getContext();
        this.textInputView = textInputView;
        captionTranslationY =
                context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    public void addCaptionView(TextView captionView, int index) {
        // Both containers are built together on the first add. The frame gets width 0 and weight 1
        // so it fills the leftover width, and other views wrap their content beside it.
        if (indicatorArea == null && indicatorFrame == null) {
            indicatorArea = new LinearLayout(context);
            this.indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
            textInputView.addView(this.indicatorArea, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicatorFrame = new FrameLayout(context);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            this.indicatorArea.addView(this.indicatorFrame, indicatorParams);

            // Padding is copied from the edit text, so it is applied only once an edit text
            // exists.
            if (textInputView.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }
        // The frame is made visible again whenever a caption enters it.
        if (isCaptionView(index)) this.indicatorFrame.setVisibility(View.VISIBLE);
        if (isCaptionView(index))
            this.indicatorFrame.addView(captionView);
        else {
            LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicatorArea.addView(captionView, captionParams);
        }

        indicatorArea.setVisibility(View.VISIBLE);
        indicatorsAdded++;
    }

    public void adjustIndicatorPadding() {
        if (this.indicatorArea != null && textInputView.getEditText() != null) {
            EditText editText = this.textInputView.getEditText();
            boolean isFontScaleLarge = FontScaleUtils.isLargeFontScale(context);
            // Start and end padding follow the edit text's own, and top padding uses a default
            // dimension. At a large font scale all three use the font-1.3 dimensions instead.
            // Bottom padding is always 0.
            ViewCompat.setPaddingRelative(
                    this.indicatorArea,
                    resolvePadding(
                            isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingStart(editText)),
                    resolvePadding(
                            isFontScaleLarge,
                            R.dimen.material_helper_text_font_1_3_padding_top,
                            context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)),
                    resolvePadding(
                            isFontScaleLarge,
                            R.dimen.material_helper_text_font_1_3_padding_horizontal,
                            ViewCompat.getPaddingEnd(editText)),
                    0);
        }
    }

    public int resolvePadding(boolean isFontScaleLarge, int font1_3Padding, int defaultPadding) {
        // For example, at a large font scale the given dimension resource is read in pixels;
        // otherwise defaultPadding passes through unchanged.
        return isFontScaleLarge ? context.getResources().getDimensionPixelSize(font1_3Padding) : defaultPadding;
    }

    public void cancelCaptionAnimator() {
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    public void updateCaptionState() {
        // errorText is cleared first, so nothing still counts as an error to show.
        errorText = null;
        cancelCaptionAnimator();
        // The target changes only while the error caption is shown. For example, with helper text
        // enabled and set to "Optional", errorState becomes 2 and the switch goes from 1 to 2,
        // fading the error out and the helper in.
        if (captionState == CAPTION_STATE_ERROR) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                errorState = CAPTION_STATE_HELPER_TEXT;
            } else
                errorState = CAPTION_STATE_NONE;
        }
        // Passing null text means a non-empty error view text alone is enough to request
        // animation, provided the layout is laid out and enabled.
        boolean shouldAnimateCaptions = shouldAnimateCaptionChange(errorView, null);
        switchCaptionView(captionState, errorState, shouldAnimateCaptions);
    }

    public void removeCaptionView(TextView captionView, int index) {
        LinearLayout area = this.indicatorArea;
        // Nothing has been added before the row exists, so there is nothing to remove.
        if (area == null) {
            return;
        }
        if (isCaptionView(index) && this.indicatorFrame != null) {
            this.indicatorFrame.removeView(captionView);
        } else {
            area.removeView(captionView);
        }
        indicatorsAdded--;
        if (indicatorsAdded == 0) {
            this.indicatorArea.setVisibility(View.GONE);
        }
    }

    public void switchCaptionView(
            int previousIndicator,
            int indicatorToShow,
            boolean shouldShow) {
        // An unchanged state returns before the layout refresh calls as well.
        if (previousIndicator == indicatorToShow) {
            return;
        }

        if (shouldShow) {
            AnimatorSet captionAnimatorSet = new AnimatorSet();
            // Kept in a field so cancelCaptionAnimator can stop it.
            captionAnimator = captionAnimatorSet;
            List<Animator> animators = new ArrayList<>();
            // Each call adds animators only for a caption that is enabled, has a view, and is
            // either leaving or arriving; helper first, then error.
            createCaptionAnimators(
                    animators, helperTextEnabled, helperTextView, CAPTION_STATE_HELPER_TEXT, previousIndicator, indicatorToShow);
            createCaptionAnimators(
                    animators, errorEnabled, errorView, CAPTION_STATE_ERROR, previousIndicator, indicatorToShow);
            AnimatorSets.playTogether(captionAnimatorSet, animators);
            // Both views are captured before the animation starts, because captionState changes
            // only when it ends.
            final TextView captionViewFromIndicator = getCaptionView(previousIndicator);
            final TextView captionViewToIndicator = getCaptionView(indicatorToShow);
            captionAnimatorSet.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Android also calls onAnimationEnd after a cancel, so a cut-short
                            // switch still commits its target state here.
                            captionState = indicatorToShow;
                            captionAnimator = null;
                            // Hide the previous caption; a hidden error caption also loses its text.
                            if (captionViewFromIndicator != null) {
                                captionViewFromIndicator.setVisibility(View.INVISIBLE);
                                // The error view's text is cleared because the error caption was
                                // the one hidden.
                                if (previousIndicator == CAPTION_STATE_ERROR && errorView != null) {
                                    errorView.setText(null);
                                }
                            }
                            // Reset the translation and alpha of the shown caption.
                            if (captionViewToIndicator != null) {
                                captionViewToIndicator.setTranslationY(0f);
                                captionViewToIndicator.setAlpha(1f);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (captionViewToIndicator != null) {
                                // The arriving caption is made visible at the start so its fade-in
                                // can be seen.
                                captionViewToIndicator.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            captionAnimatorSet.start();
        } else {
            if (previousIndicator != indicatorToShow) {
                if (indicatorToShow != CAPTION_STATE_NONE) {
                    TextView captionToShow = getCaptionView(indicatorToShow);
                    if (captionToShow != null) {
                        captionToShow.setVisibility(View.VISIBLE);
                        captionToShow.setAlpha(1f);
                    }
                }
                if (previousIndicator != CAPTION_STATE_NONE) {
                    TextView captionToHide = getCaptionView(previousIndicator);
                    if (captionToHide != null) {
                        captionToHide.setVisibility(View.INVISIBLE);
                        // A hidden error caption also loses its text, just as on the animated
                        // path.
                        if (previousIndicator == CAPTION_STATE_ERROR) {
                            captionToHide.setText(null);
                        }
                    }
                }
                captionState = indicatorToShow;
            }
        }

        // Runs after both paths; on the animated path captionState has not yet been committed at
        // this point.
        TextInputLayoutUpdates.updateEditTextBackground(textInputView);
        TextInputLayoutUpdates.updateLabelState(textInputView, shouldShow);
        TextInputLayoutUpdates.updateTextInputBoxState(textInputView);
    }

    /**
     * Creates and adds the animator to the list so that captionView's alpha is animated
     */
    public void createCaptionAnimators(
            List<Animator> captionAnimators,
            boolean captionEnabled,
            TextView captionView,
            int captionViewType,
            int previousCaption,
            int newCaption) {
        // A disabled or absent caption gets no animator and keeps its current alpha.
        if (captionView == null || !captionEnabled) {
            return;
        }
        if (captionViewType == newCaption
                || captionViewType == previousCaption) {
            // The arriving caption fades to 1 and the leaving one to 0 over 167 ms. The arriving
            // one also slides from -captionTranslationY to 0 over 217 ms; with a value of 10 px it
            // moves from -10 to 0.
            boolean captionVisible = captionViewType == newCaption;
            Animator captionAnimator =
                    ObjectAnimator.ofFloat(captionView, View.ALPHA, captionVisible ? 1f : 0f);
            captionAnimator.setDuration(CAPTION_FADE_ANIMATION_DURATION);
            captionAnimator.setInterpolator(Interpolators.FADE_INTERPOLATOR);
            captionAnimators.add(captionAnimator);
            if (captionVisible) {
                Animator translationYAnimator =
                        ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, -captionTranslationY, 0f);
                translationYAnimator.setDuration(CAPTION_APPEAR_ANIMATION_DURATION);
                translationYAnimator.setInterpolator(Interpolators.SLIDE_INTERPOLATOR);
                captionAnimators.add(translationYAnimator);
            }
        }
    }

    /**
     * Helper method to indicate whether the helper text view or error views should use animations
     */
    public boolean shouldAnimateCaptionChange(
            TextView captionView,
            CharSequence text) {
        // Animates only when the layout is laid out, enabled and something differs: the target and
        // shown states, a missing view, or the view's text versus the given text.
        return ViewCompat.isLaidOut(textInputView)
                && textInputView.isEnabled()
                && (errorState != captionState
                || captionView == null
                || !TextUtils.equals(captionView.getText(), text));
    }

    /**
     * Whether the error caption is the one to show and has a view and text.
     */
    public boolean shouldShowError() {
        // Requires the error to be the target caption, an error view and non-empty errorText;
        // updateCaptionState clears that text, so this is false right after it runs.
        return errorState == CAPTION_STATE_ERROR && errorView != null && !TextUtils.isEmpty(errorText);
    }

    public TextView getCaptionView(int indicator) {
        // The none state and unknown values fall through to null.
        switch (indicator) {
            case CAPTION_STATE_ERROR:
                return errorView;
            case CAPTION_STATE_HELPER_TEXT:
                return helperTextView;
        }

        return null;
    }

    public int getErrorViewCurrentTextColor() {
        // Returns -1 when no error view exists.
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    // Indices 0 and 1 go into the shared frame; other views are laid out beside it.
    private boolean isCaptionView(int index) {
        return index == 0 || index == 1;
    }
}
