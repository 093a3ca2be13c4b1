package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/**
 * Animation evaluator with two modes chosen by kind. Kind 0 morphs between two arrays of path
 * nodes, writing into a cached array that is reused across frames. Any other kind delegates to a
 * FloatEvaluator that must already be stored in cachedEvaluator, and it snaps small results to
 * zero. The single cachedEvaluator field holds the node array in the first mode and the
 * FloatEvaluator in the second.
 */
public final class PathOrFloatEvaluator implements TypeEvaluator {
    public final int kind;
    public Object cachedEvaluator;

    public PathOrFloatEvaluator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (kind) {
            case 0:
                return evaluatePathData(fraction, (PathNode[]) startValue, (PathNode[]) endValue);
            default:
                return evaluateFloat(fraction, (Float) startValue, (Float) endValue);
        }
    }

    private Float evaluateFloat(float fraction, Float startValue, Float endValue) {
        float result = ((FloatEvaluator) cachedEvaluator).evaluate(fraction, startValue, endValue);
        // Results below 0.1 become 0. For example, 0.05 gives 0 while 0.1 is kept; negative
        // results also become 0.
        return result < 0.1f ? 0f : result;
    }

    private PathNode[] evaluatePathData(float fraction, PathNode[] startValue, PathNode[] endValue) {
        // Paths that cannot morph produce a logged error and a null result instead of a partial
        // interpolation.
        if (!CoroutineUtils.canMorph(startValue, endValue)) {
            Logger.error("Can't interpolate between two incompatible pathData");
            return null;
        }
        PathNode[] maybeCopy = (PathNode[]) cachedEvaluator;
        // The cache is rebuilt from a deep copy of the start path only when its shape no longer
        // matches, so steady animation frames allocate nothing.
        if (!CoroutineUtils.canMorph(maybeCopy, startValue)) {
            cachedEvaluator = CoroutineUtils.deepCopy(startValue);
            maybeCopy = (PathNode[]) cachedEvaluator;
        }
        for (int i = 0; i < startValue.length; i++) {
            PathNode target = maybeCopy[i];
            PathNode from = startValue[i];
            PathNode to = endValue[i];
            target.type = from.type;
            for (int j = 0; j < from.params.length; j++) {
                // Linear blend per parameter. With from 2, to 10 and fraction 0.25, the result is
                // 10·0.25 + 0.75·2 = 4.
                target.params[j] = to.params[j] * fraction + (1.0f - fraction) * from.params[j];
            }
        }
        // The same cached array is returned on every call, so a caller holding it sees it
        // overwritten by the next evaluate.
        return maybeCopy;
    }
}
