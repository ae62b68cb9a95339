/*
 * Static guards that a Material component runs while it is built. Both hand the work to Material's
 * ThemeEnforcement, which throws when the theme or text appearances don't fit.
 */
package themes;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.ThemeEnforcement;

/** Checks that a Material component is used under a Material theme (Material's ThemeEnforcement). */
public final class MaterialThemeOverlays {
    /**
     * This class has no instances, only static checks.
     */
    private MaterialThemeOverlays() {
    }

    /** Throws when the context's theme is not a Theme.MaterialComponents one. */
    public static void checkTheme(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        ThemeEnforcement.checkMaterialTheme(context);
    }

    /** Throws when the theme or the given text appearances don't suit a Material component. */
    public static void checkStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes, int[] textAppearanceResIndices) {
        // The styled attributes are obtained only for the checks made on the way. The typed array
        // is therefore recycled at once and never read.
        ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes,
                textAppearanceResIndices).recycle();
    }
}
