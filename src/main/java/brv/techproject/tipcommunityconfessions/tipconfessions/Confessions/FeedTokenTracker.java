/*
 * Access-token tracker for the confession list that only logs each new current token;
 * String.valueOf prints "null" when there is none.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class FeedTokenTracker extends AccessTokenTracker {
    final ConfessionsFragment fragment;

    FeedTokenTracker(ConfessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        Log.i("AccessToken-FB:", String.valueOf( currentAccessToken));
    }
}
