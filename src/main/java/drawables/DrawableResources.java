/*
 * Resolves drawable resource ids through AppCompatResources; the class is never instantiated.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads a drawable resource for a binding (0 gives none). */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        // 0 is never a valid resource id, so it yields null without any lookup.
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }
}
