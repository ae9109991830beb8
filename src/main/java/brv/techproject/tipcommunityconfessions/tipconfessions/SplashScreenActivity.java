/*
 * Launch screen that initializes the Facebook SDK, enables advertising-id collection on the app
 * analytics tracker, and shows a Facebook login button only when no access token is present. A
 * SplashTimer thread waits delaySeconds and then opens the main drawer if accessToken is set;
 * otherwise the user logs in, and LoginCallback sets accessToken and starts a second timer.
 * accessToken is shared by this activity, LoginCallback and SplashTimer.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class SplashScreenActivity extends Activity {
    LoginButton loginButton;

    private CallbackManager callbackManager;
    AccessTokenTracker accessTokenTracker;
    AccessToken accessToken;

    /**
     * Read by SplashTimer, which multiplies it by 1000: 2 gives a 2000 ms wait.
     */
    static long delaySeconds =  2;//in seconds
    public static String storageFolder = "Files";
    static String TAG = SplashScreenActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before setContentView so the LoginButton in the layout can be created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.splash_screen_layout);
        callbackManager = new CallbackManager.Factory().create();
        accessTokenTracker = new SplashAccessTokenTracker(this);

        accessToken = AccessToken.getCurrentAccessToken();

        Log.i("AT-accessToken:", String.valueOf(accessToken));
        // Google analytics tracker
        Tracker tracker = ((AppController) this.getApplication()).getTracker(
                TrackerType.APP_TRACKER);
        tracker.enableAdvertisingIdCollection(true);

        // The timer reads accessToken only after its wait, so it must be assigned above before the
        // delay ends.
        SplashTimer timer = new SplashTimer(this);
        timer.start();

        loginButton = (LoginButton)findViewById(R.id.fbloginBT);

        if(accessToken!=null){
            loginButton.setVisibility(View.INVISIBLE);
        }else{
            loginButton.setVisibility(View.VISIBLE);
        }

        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
        // Login results arrive through onActivityResult, which hands them to callbackManager and
        // from there to LoginCallback.
        loginButton.registerCallback(callbackManager, new LoginCallback(this));
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(){
        // Stops the token tracker created in onCreate.
        accessTokenTracker.stopTracking();
        super.onDestroy();
    }
}
