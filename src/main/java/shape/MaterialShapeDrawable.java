/*
 * Extends Material's drawable so that a dialog builder can set the shape and overlay fields
 * directly and have them applied on the next invalidation. invalidateSelf compares the wrapped
 * model with the live one; when they differ, it installs the wrapped model instead of redrawing.
 */
package shape;

import android.content.Context;
import android.util.AttributeSet;

import ui.theme.ElevationOverlayParams;

/**
 * Material's shape drawable, with its state open to the dialog builder: the elevation overlay
 * values and the shape, which takes effect on {@link #invalidateSelf()}.
 */
public class MaterialShapeDrawable extends com.google.android.material.shape.MaterialShapeDrawable {

    /** What the dialog builder sets on the drawable. */
    public static final class DrawableState {
        public ElevationOverlayParams elevationOverlay;
        public ShapeAppearanceModel shapeAppearanceModel;
    }

    public final DrawableState drawableState = new DrawableState();

    private final Context context;

    public MaterialShapeDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Seeds the state with the drawable's current model, so the first invalidation finds
        // nothing to change.
        drawableState.shapeAppearanceModel = new ShapeAppearanceModel(getShapeAppearanceModel());
    }

    /** Turns on the elevation overlay of the context's theme (a lighter surface in dark mode). */
    public void initializeElevationOverlay() {
        initializeElevationOverlay(context);
    }

    @Override
    public void invalidateSelf() {
        // The superclass constructor invalidates before this class's fields are set.
        ShapeAppearanceModel shape = drawableState != null ? drawableState.shapeAppearanceModel : null;
        // A reference comparison: any new model built by withCornerSize counts as a change, even
        // with equal corners.
        if (shape != null && shape.model != getShapeAppearanceModel()) {
            // Setting the model invalidates the drawable again, when it no longer differs.
            setShapeAppearanceModel(shape.model);
            return;
        }
        // Reached once both models are the same object, including the second pass after
        // setShapeAppearanceModel.
        super.invalidateSelf();
    }
}
