/*
 * Wraps a context in the theme overlay named by materialThemeOverlay, taken from the attributes or
 * the default style. It then layers any android:theme or app theme attribute on top, with
 * android:theme taking precedence.
 */
package app.theme.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.branelor.wolfpoint.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayWrapper {
    public static final int[] MATERIAL_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray materialAttrs = context.obtainStyledAttributes(attributeSet, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = materialAttrs.getResourceId(0, 0);
        materialAttrs.recycle();
        boolean alreadyApplied = false;
        if (context instanceof ContextThemeWrapper) {
            if (((ContextThemeWrapper) context).getThemeResId() == overlayResId) {
                alreadyApplied = true;
            }
        }
        // With no overlay, or with a ContextThemeWrapper already using it, the context is returned
        // unchanged.
        if (overlayResId == 0 || alreadyApplied) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayResId);
        TypedArray themeAttrs = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int androidTheme = themeAttrs.getResourceId(0, 0);
        int appTheme = themeAttrs.getResourceId(1, 0);
        themeAttrs.recycle();
        int themeId = androidTheme != 0 ? androidTheme : appTheme;
        if (themeId != 0) {
            // Applying with force set to true lets the view's own theme override the overlay's
            // values.
            wrapper.getTheme().applyStyle(themeId, true);
        }
        return wrapper;
    }
}
