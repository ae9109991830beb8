/*
 * Background thread that waits out the splash delay and, if the activity holds an access token,
 * opens MainNavigationDrawer and finishes the splash activity.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.content.Intent;
import android.util.Log;

import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;

class SplashTimer extends Thread {
    final SplashScreenActivity activity;

    SplashTimer(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 2 seconds times 1000 gives 2000 ms; an interruption is only logged and the check
            // below still runs.
            Thread.sleep(SplashScreenActivity.delaySeconds * 1000);
        } catch (Exception e) {
            Log.e(SplashScreenActivity.TAG, e.getMessage());
        }
        // Without a token nothing happens and the splash screen stays open for login.
        if (activity.accessToken != null) {
            Intent startMainActivity = new Intent(activity.getApplicationContext(), MainNavigationDrawer.class);
            activity.startActivity(startMainActivity);
            activity.finish();
        }
    }
}
