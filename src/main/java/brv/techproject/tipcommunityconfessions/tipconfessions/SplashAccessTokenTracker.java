/*
 * Access-token tracker for the splash screen that only logs each new current token; String.valueOf
 * prints "null" when the token is null.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class SplashAccessTokenTracker extends AccessTokenTracker {
    final SplashScreenActivity activity;

    SplashAccessTokenTracker(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        Log.i("AccessToken-FB:", String.valueOf( currentAccessToken));
    }
}
