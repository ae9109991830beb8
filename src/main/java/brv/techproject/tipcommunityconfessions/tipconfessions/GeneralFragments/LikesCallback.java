/*
 * Handles the page-likes Graph response. It stores the likes count on HomeFragments and runs a
 * one-second animation from 0 up to that count. IntEvaluator supplies the values and
 * LikesUpdateListener draws each frame.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.animation.ValueAnimator;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class LikesCallback implements GraphRequest.Callback {
    final HomeFragments owner;

    LikesCallback(HomeFragments owner) {
        this.owner = owner;
    }

    public void onCompleted(GraphResponse response) {
        JSONObject object = response.getJSONObject();
        // A response without a JSON body leaves likesCount and the views unchanged.
        if (object != null) {
            // parseInt accepts only plain integer text; anything else in the likes field throws
            // NumberFormatException.
            owner.likesCount = Integer.parseInt(object.optString("likes"));

            ValueAnimator likesAnim = new ValueAnimator();
            likesAnim.setObjectValues(0, owner.likesCount);
            likesAnim.addUpdateListener(new LikesUpdateListener(this));
            // Integer object values need an evaluator, and it is set here before start.
            likesAnim.setEvaluator(new IntEvaluator(this));
            likesAnim.setDuration(1000L);
            likesAnim.start();
        }
    }
}
