/*
 * Supplies the integer values for the likes ValueAnimator by rounding a linear blend of the start
 * and end values.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.animation.TypeEvaluator;

class IntEvaluator implements TypeEvaluator {
    final LikesCallback owner;
    IntEvaluator(LikesCallback likesCallback) {
        owner = likesCallback;
    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer interpolate(float t, Integer startValue, Integer endValue) {
        // For example, with t = 0.25 from 0 to 1000 this gives round(250.0f) = 250; fractions are
        // kept in float until rounding.
        return Math.round(startValue + (endValue - startValue) * t);
    }
}
