/*
 * Wraps Material's shape model in a final field. Each change builds a new wrapper, which the
 * drawable's state can then point to.
 */
package shape;

/** A shape's corners and edges: Material's model, of which each change gives a new one. */
public final class ShapeAppearanceModel {
    public final com.google.android.material.shape.ShapeAppearanceModel model;

    public ShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel model) {
        this.model = model;
    }

    /** The same shape with every corner rounded to [cornerSize] pixels. */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        // Material's withCornerSize returns a new model, so the original wrapper keeps its shape.
        return new ShapeAppearanceModel(model.withCornerSize(cornerSize));
    }
}
