/*
 * Calls TextInputLayout's non-public refresh methods by name through reflection. Each wrapper
 * passes a method name and its parameter types to one shared helper. Any failure to find, open or
 * run the method is logged and replaced by refreshDrawableState, so callers never see an
 * exception.
 */
package app.textfield;

import android.util.Log;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

/**
 * The refreshes that a TextInputLayout runs after its caption changes. They are package-private in
 * Material, so they are reached by reflection; where one can't be reached, the layout's drawable
 * state is refreshed instead.
 */
final class TextInputLayoutUpdates {
    private TextInputLayoutUpdates() {
    }

    /** The edit text's background follows the error state. */
    static void updateEditTextBackground(TextInputLayout layout) {
        invoke(layout, "updateEditTextBackground", new Class<?>[0]);
    }

    /** The label moves up or down, without animation when [animate] is false. */
    static void updateLabelState(TextInputLayout layout, boolean animate) {
        invoke(layout, "updateLabelState", new Class<?>[] {boolean.class}, animate);
    }

    /** The box's stroke and colours follow the error state. */
    static void updateTextInputBoxState(TextInputLayout layout) {
        invoke(layout, "updateTextInputBoxState", new Class<?>[0]);
    }

    /**
     * getDeclaredMethod matches only methods declared on TextInputLayout itself, with the exact
     * parameter types. The lookup is repeated on every call.
     */
    private static void invoke(TextInputLayout layout, String name, Class<?>[] types, Object... args) {
        try {
            Method method = TextInputLayout.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(layout, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("TextInputLayoutUpdates", name + " unavailable", e);
            layout.refreshDrawableState();
        }
    }
}
