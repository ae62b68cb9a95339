/*
 * Passes the dialog and its inset rectangle straight to Material's listener and adds no behavior
 * of its own.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;

/** Cancels the dialog on a touch in its transparent inset margin (Material's listener). */
public class InsetDialogOnTouchListener extends com.google.android.material.dialog.InsetDialogOnTouchListener {
    public InsetDialogOnTouchListener(Dialog dialog, Rect insets) {
        super(dialog, insets);
    }
}
