/*
 * Application subclass that starts Crashlytics crash reporting when the process starts, keeps a
 * static reference to itself, and hands out Google Analytics trackers that are built lazily and
 * cached per TrackerType. SplashScreenActivity casts its application to this class to get the app
 * tracker.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private static AppController instance;

    /**
     * Builds a tracker the first time a type is asked for and returns the cached one afterwards,
     * so repeated calls give the same object; synchronized so two threads cannot both build one
     * for the same type.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            // Only APP_TRACKER is built from a tracking id string; the other two types both load
            // their settings from the analytics XML resource.
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("YOUR_GA_TRACKING_ID");
            }
            else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.analytics);
            }
            else {
                t = analytics.newTracker(R.xml.analytics);
            }
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;

    }
}
