/*
 * A theme wrapper whose inflation and resources apply themeResId over the base context's theme.
 */
package themecontext;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context with a theme overlaid on its own. */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
