/*
 * Wraps ObjectAnimator.ofObject to move a property along a Path. Because no converter is passed,
 * the property must accept PointF values.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimatorUtil {
    public static <T, V> ObjectAnimator createPathAnimator(T t, Property<T, V> property, Path path) {
        return ObjectAnimator.ofObject(t, property, null, path);
    }
}
