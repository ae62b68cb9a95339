/*
 * Static pass-throughs to the Material components library: one reads a theme colour and the other
 * resolves a theme attribute; the private constructor keeps the class from being instantiated.
 */
package colors;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.google.android.material.resources.MaterialAttributes;

/** Theme colours and attributes (Material's MaterialColors and MaterialAttributes). */
public final class MaterialColors {
    private MaterialColors() {
    }

    /** The colour of a theme attribute; throws, naming [errorMessageComponent], if it is not set. */
    public static int getColor(Context context, int colorAttributeResId, String errorMessageComponent) {
        // Fully qualified because this class has the same simple name.
        return com.google.android.material.color.MaterialColors.getColor(context, colorAttributeResId,
                errorMessageComponent);
    }

    /** The value of a theme attribute, or null when the theme doesn't set it. */
    @Nullable
    public static TypedValue resolveAttr(Context context, int attributeResId) {
        // Returns the library's result as it is.
        return MaterialAttributes.resolve(context, attributeResId);
    }
}
