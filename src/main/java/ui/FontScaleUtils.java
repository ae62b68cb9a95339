/*
 * A static check of the configured font scale through Material's MaterialResources. A scale of 1.3
 * counts as large, 1.15 does not.
 */
package ui;

import android.content.Context;

import com.google.android.material.resources.MaterialResources;

/** Whether the user's font scale is large (1.3 and up), which gives captions more room. */
public final class FontScaleUtils {
    private FontScaleUtils() {
    }

    public static boolean isLargeFontScale(Context context) {
        return MaterialResources.isFontScaleAtLeast1_3(context);
    }
}
