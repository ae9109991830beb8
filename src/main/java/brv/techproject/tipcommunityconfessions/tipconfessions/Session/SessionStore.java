package brv.techproject.tipcommunityconfessions.tipconfessions.Session;

import android.content.Context;
import android.content.SharedPreferences;

import brv.techproject.tipcommunityconfessions.tipconfessions.AppController;

/**
 * Keeps the Facebook access token and profile id in the app's shared preferences, so what one
 * instance saves another reads back.
 */
public class SessionStore {

    private static final String PREFS_NAME = "session";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_PROFILE_ID = "profile_id";

    private static SharedPreferences preferences() {
        return AppController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveAccessToken(String token) {
        preferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveProfileId(String profileId) {
        preferences().edit().putString(KEY_PROFILE_ID, profileId).apply();
    }

    /**
     * Returns the last saved token, or null when none was saved.
     */
    public String getStoredToken() {
        return preferences().getString(KEY_TOKEN, null);
    }
}
