/*
 * Facebook login callback for the splash screen: on success it starts a new SplashTimer, stores
 * the token in the activity and in SessionStore, and saves the profile id, waiting for it through
 * ProfileChangeTracker if the profile has not loaded yet. Cancel and error are only logged.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

import brv.techproject.tipcommunityconfessions.tipconfessions.Session.SessionStore;

class LoginCallback implements FacebookCallback {
    final SplashScreenActivity activity;
    ProfileTracker profileTracker;

    LoginCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The callback is untyped, so the result is cast to LoginResult.
        handleLogin((LoginResult) result);
    }

    public void handleLogin(LoginResult loginResult) {
        // The timer sleeps before it reads activity.accessToken, which is assigned a few lines
        // below.
        SplashTimer timer = new SplashTimer(activity);
        timer.start();

        String token = loginResult.getAccessToken().getToken();
        activity.accessToken = AccessToken.getCurrentAccessToken();
        SessionStore sessionStore = new SessionStore();
        sessionStore.saveAccessToken(token);
        // The profile can still be loading right after login; ProfileChangeTracker saves the id
        // once it arrives and then stops this tracker.
        if (Profile.getCurrentProfile() == null) {
            profileTracker = new ProfileChangeTracker(this);
            profileTracker.startTracking();
        }
        else {
            Profile profile = Profile.getCurrentProfile();
            Log.v("facebook - profile", profile.getFirstName());
            SessionStore.saveProfileId(profile.getId());
        }
    }

    @Override
    public void onCancel() {
        Log.v("facebook - onCancel", "cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        Log.v("facebook - onError", error.getMessage());
    }
}
