/*
 * Implemented by anything that can be handed a ShapeAppearanceModel to apply.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceModelTarget {
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
