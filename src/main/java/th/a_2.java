package th;

import android.content.Context;

import androidx.navigation.z_2;

import com.branelor.wolfpoint.R;

import xh.b_2;

public class a_2 {
    public final boolean a;
    public final int b;
    public final int c;
    public final float d;

    /**
     * Caches elevation overlay theme values and the display density from the given context.
     */
    public a_2(Context context) {
        a = b_2.b(context, R.attr.elevationOverlayEnabled, false);
        b = z_2.e(context, R.attr.elevationOverlayColor, 0);
        c = z_2.e(context, R.attr.colorSurface, 0);
        d = context.getResources().getDisplayMetrics().density;
    }
}
