/*
 * Makes the parent class constructible from a context under this name. It adds nothing of its own.
 */
package ui.theme;

import android.content.Context;

/**
 * The theme's elevation overlay values (enabled, overlay colour, surface colour, density), read
 * from a context as {@link th.a_2} reads them.
 */
public class ElevationOverlayParams extends th.a_2 {
    public ElevationOverlayParams(Context context) {
        super(context);
    }
}
