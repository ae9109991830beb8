package brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import brv.techproject.tipcommunityconfessions.tipconfessions.AppController;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.TrackerType;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * One place for showing fragments in the drawer, analytics, ads and the loading indicator. The
 * static calls reach the Application through AppController.getInstance(); initialize keeps the
 * activity that the loading indicator, startTracking and the interstitial use.
 */
public class AnalyticsTools {

    private static Activity activity;
    private static ProgressDialog loadingDialog;
    private static InterstitialAd interstitialAd;
    private final Activity owner;

    public AnalyticsTools(Activity owner) {
        this.owner = owner;
    }

    /**
     * True when the device has a connected network.
     */
    public boolean checkOnline() {
        ConnectivityManager manager = (ConnectivityManager) owner.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showFragment(Fragment fragment, boolean addToBackStack, Activity activity) {
        openFragment(fragment, addToBackStack, activity);
    }

    /**
     * Replaces the drawer's frame_content with the fragment. The commit runs on a later pass of the
     * main loop, so arguments set right after this call still reach the fragment.
     */
    public static void openFragment(Fragment fragment, boolean addToBackStack, Context context) {
        FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static AdView loadBanner(String unitId, LinearLayout container, AdView adView) {
        return loadBannerAd(unitId, container, adView);
    }

    /**
     * Adds a banner for the ad unit to the container and loads it. A null adView gets a new one.
     * Returns the banner, which the caller keeps for the ad's pause, resume and destroy.
     */
    public static AdView loadBannerAd(String unitId, LinearLayout container, AdView adView) {
        if (adView == null) {
            adView = new AdView(container.getContext());
        }
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Keeps the activity for the calls below and shows the loading indicator until hideLoading.
     */
    public static void initialize(Activity activity) {
        AnalyticsTools.activity = activity;
        loadingDialog = ProgressDialog.show(activity, null, "Loading...", true);
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public static void trackScreen(String screenName) {
        Tracker tracker = AppController.getInstance().getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void startTracking() {
        GoogleAnalytics.getInstance(AppController.getInstance()).reportActivityStart(activity);
    }

    public static void loadInterstitial(String unitId) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void initAdUnit(String unitId) {
        MobileAds.initialize(AppController.getInstance(), unitId);
    }
}
