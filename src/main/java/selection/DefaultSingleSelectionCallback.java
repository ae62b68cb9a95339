/*
 * A stateless singleton passed where the dialog API requires a single-item callback. It ignores
 * the item it gets and returns Unit.
 */
package selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The selection dialog's single-choice callback for a dialog that only reports its multiple choices: it does nothing. */
public final class DefaultSingleSelectionCallback implements Function1<Object, Unit> {
    public static final DefaultSingleSelectionCallback INSTANCE = new DefaultSingleSelectionCallback();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DefaultSingleSelectionCallback() {
    }

    @Override
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
