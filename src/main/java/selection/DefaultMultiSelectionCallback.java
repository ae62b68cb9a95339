/*
 * A stateless singleton passed where the dialog API requires a list callback. It ignores the list
 * it gets and returns Unit.
 */
package selection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The selection dialog's multiple-choice callback for a single-choice dialog: it does nothing. */
public final class DefaultMultiSelectionCallback implements Function1<List<?>, Unit> {
    public static final DefaultMultiSelectionCallback INSTANCE = new DefaultMultiSelectionCallback();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DefaultMultiSelectionCallback() {
    }

    @Override
    public Unit invoke(List<?> items) {
        return Unit.INSTANCE;
    }
}
