/*
 * An attribute array for obtainStyledAttributes. Each attribute's index in the resulting
 * TypedArray equals its position in this array.
 */
package styleable;

import com.branelor.wolfpoint.R;

/**
 * The attributes of a Material alert dialog's style, in the order the dialog builder reads them:
 * 0 backgroundInsetBottom, 1 End, 2 Start, 3 Top. (The library's own styleable orders them by
 * resource id, which differs.)
 */
public final class MaterialAlertDialogStyleable {
    /**
     * The readers index the styled result by position, from 0 to 3, so reordering this array
     * shifts which inset they get.
     */
    public static final int[] ATTRS = {
            R.attr.backgroundInsetBottom,
            R.attr.backgroundInsetEnd,
            R.attr.backgroundInsetStart,
            R.attr.backgroundInsetTop,
    };

    private MaterialAlertDialogStyleable() {
    }
}
