/*
 * Reads, once at construction, the theme's elevation overlay flag (false if unset), the overlay
 * and surface colors (0 if unresolved) and the display density into final fields.
 */
package th;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.branelor.wolfpoint.R;

public class a_2 {
    public final boolean a;
    public final int b;
    public final int c;
    public final float d;

    public a_2(Context context) {
        a = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        b = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        c = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        d = context.getResources().getDisplayMetrics().density;
    }
}
