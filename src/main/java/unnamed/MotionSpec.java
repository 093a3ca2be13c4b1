/*
 * Builds per-property animation specs from an animator resource. Each ObjectAnimator's property
 * name maps both to its PropertyValuesHolders and to a MotionTiming holding delay, duration,
 * interpolator and repeat settings. createAnimator later rebuilds a fresh ObjectAnimator from
 * those two maps. Equality and hashing use only the timings. When two animators name the same
 * property, the later one overwrites the earlier one in both maps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public final class MotionSpec {
    public final ArrayMap timings = new ArrayMap(0);
    public final ArrayMap propertyValues = new ArrayMap(0);

    public static MotionSpec fromAttribute(Context context, TypedArray attrs,
                                           int index) {
        // The result is null when the attribute is absent or its resource id is 0.
        if (!attrs.hasValue(index)) {
            return null;
        }

        int id = attrs.getResourceId(index, 0);
        if (id != 0) {
            return fromResource(context, id);
        }
        return null;
    }

    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are taken. A nested AnimatorSet is not an
            // ObjectAnimator, so fromAnimators returns null for it.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator == null) {
                return null;
            }
            // A lone animator is wrapped in a one-item list so it follows the same path.
            ArrayList<Animator> animatorSetItems = new ArrayList<>();
            animatorSetItems.add(animator);
            return fromAnimators(animatorSetItems);
        } catch (Exception e) {
            Integer.toHexString(id);
            return null;
        }
    }

    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            // One non-ObjectAnimator discards the whole spec, even if earlier entries were already
            // added.
            if (!(animator instanceof ObjectAnimator)) {
                AnimatorLogger.report(animator, "Animator must be an ObjectAnimator: ");
                return null;
            }

            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.setPropertyValuesHolders(
                    objectAnimator.getPropertyName(), objectAnimator.getValues());
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Replace the platform interpolators with the app's own curves.
            if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = Interpolators.ACCELERATE;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = Interpolators.DECELERATE;
                }
            } else {
                interpolator = Interpolators.STANDARD;
            }
            MotionTiming timing = new MotionTiming();
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = startDelay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            // The timing is keyed by the same property name as the value holders.
            motionSpec.timings.put(propertyName, timing);
        }
        return motionSpec;
    }

    public MotionTiming getTiming(String propertyName) {
        if (timings.get(propertyName) != null) {
            return (MotionTiming) timings.get(propertyName);
        } else {
            // A missing property is reported and returns null.
            AnimationLogger.onMissingProperty();
            return null;
        }
    }

    public void setPropertyValuesHolders(String propertyName, PropertyValuesHolder[] values) {
        propertyValues.put(propertyName, values);
    }

    public boolean hasPropertyValues(String propertyName) {
        return propertyValues.get(propertyName) != null;
    }

    public PropertyValuesHolder[] getPropertyValuesHolders(String propertyName) {
        if (!hasPropertyValues(propertyName)) {
            AnimationLogger.onMissingProperty();
            return null;
        } else {
            PropertyValuesHolder[] values = (PropertyValuesHolder[]) propertyValues.get(propertyName);
            // Each holder is cloned, so animators built from the spec never share or change the
            // stored holders.
            PropertyValuesHolder[] clones = new PropertyValuesHolder[values.length];
            for (int i = 0; i < values.length; i++) {
                clones[i] = values[i].clone();
            }
            return clones;
        }
    }

    public ObjectAnimator createAnimator(String propertyName, Object target, Property property) {
        // propertyName must have both values and a timing in the spec. Otherwise getTiming returns
        // null before apply.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(propertyName));
        // Setting the Property object makes the animator use that accessor rather than looking the
        // property up by its name.
        animator.setProperty(property);
        getTiming(propertyName).apply(animator);
        return animator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionSpec)) {
            return false;
        }
        MotionSpec that = (MotionSpec) o;
        // Two specs with the same timings but different values count as equal.
        return timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        // The identity hash in hex tells instances apart.
        return "\n"
                + getClass().getName()
                + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
