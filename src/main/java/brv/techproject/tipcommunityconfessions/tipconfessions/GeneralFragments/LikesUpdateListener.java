/*
 * Writes each animation frame's value into the home fragment's views, reaching the fragment
 * through the callback's owner.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.animation.ValueAnimator;

class LikesUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LikesCallback owner;

    LikesUpdateListener(LikesCallback likesCallback) {
        owner = likesCallback;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is the Integer from IntEvaluator; halfway through a 2000-like run it
        // shows "1,000".
        String likesCount = owner.owner.numberFormat.format(animator.getAnimatedValue());
        owner.owner.likesCountView.setText(likesCount);
        owner.owner.likesTagView.setText("page likes and counting...");
    }
}
