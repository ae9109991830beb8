package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.util.Log;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import brv.techproject.tipcommunityconfessions.tipconfessions.Session.SessionStore;

/**
 * Waits for the profile after login, logs its first name and saves its id. It then stops the
 * tracker held by LoginCallback, so no further changes arrive.
 */
class ProfileChangeTracker extends ProfileTracker {
    final LoginCallback loginCallback;

    ProfileChangeTracker(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        Log.v("facebook - profile", currentProfile.getFirstName());
        SessionStore.saveProfileId(currentProfile.getId());
        loginCallback.profileTracker.stopTracking();
    }
}
