/*
 * Shows the app's about screen inside a Fragment. onCreate sets up the Facebook SDK, a share
 * callback manager and a screen-view hit. onCreateView then inflates the layout, applies a bundled
 * font, loads a banner ad and wires three controls: a Facebook share button, a button that opens
 * VAINAppListActivity, and the about text, which opens a licenses dialog. Share results come back
 * through onActivityResult to the callback manager and then to ShareCallback. The lifecycle hooks
 * pass pause, resume and destroy on to the banner.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.AppController;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.TrackerType;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * TargetApi only tells lint that Honeycomb-level APIs are intended here; it adds no runtime
 * version check.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AboutActivity extends Fragment {

    /**
     * Passed to AnalyticsTools.loadBannerAd when the view is built.
     */
    public String adUnitId = "YOUR_ABOUT_AD_UNIT_ID";
    ShareButton shareButton;
    /**
     * Not set in this class; ShareCallback assigns a new dialog here after each successful share.
     */
    ShareDialog shareDialog;
    /**
     * Created in onCreate, registered with the share button, and fed activity results in
     * onActivityResult; all three steps are needed for ShareCallback to fire.
     */
    CallbackManager callbackManager;
    /**
     * Holds whatever loadBannerAd returned, so the lifecycle hooks null-check it before forwarding
     * calls.
     */
    AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the callback manager is created and before onCreateView
        // inflates the ShareButton.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        // The screen name comes from the host activity's class name, so this hit is filed under
        // the activity rather than under this fragment.
        Tracker tracker = ((AppController) getActivity().getApplication()).getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName(getActivity().getLocalClassName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.about_the_app_layout, container, false);
        LinearLayout adContainer = (LinearLayout) mainView.findViewById(R.id.bannerLinear);
        TextView aboutappTextView = (TextView) mainView.findViewById(R.id.abouttext);
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roadbrush.ttf");
        aboutappTextView.setTypeface(customFont);
        // The banner goes into the bannerLinear container; the null third argument is passed
        // through as it stands.
        adView = AnalyticsTools.loadBannerAd(adUnitId, adContainer, null);
        shareButton = (ShareButton)mainView.findViewById(R.id.sharethisappbt);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle("TIP Community Confession | Download now!")
                .setContentDescription("SHARE your resentments, secrets and opinions. Free your mind :) ")
                .setContentUrl(Uri.parse("https://share.example/app"))
                .build();
        shareButton.setShareContent(content);
        // Binding the button to this fragment makes share results return through this fragment's
        // onActivityResult.
        shareButton.setFragment(this);
        // The registered ShareCallback keeps a reference to this fragment so it can reach
        // shareButton and shareDialog.
        shareButton.registerCallback(callbackManager, new ShareCallback(this));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends an event hit with category "550", using the same app tracker as
                // onCreate.
                Tracker t = ((AppController) getActivity().getApplication()).getTracker(TrackerType.APP_TRACKER);
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("550")
                        .setAction("User Share the App to Facebbok")
                        .setLabel("User Share the App to Facebbok")
                        .build());
            }
        });
        Button viewMoreAppsBt = (Button) mainView.findViewById(R.id.viewmoreappsbt);
        viewMoreAppsBt.setTypeface(customFont);
        viewMoreAppsBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app list as a separate activity; this fragment stays beneath it.
                Intent newAppIntent = new Intent(getActivity(), VAINAppListActivity.class);
                startActivity(newAppIntent);
            }
        });

        aboutappTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five notices are built on each tap; setIncludeOwnLicense(true) adds the dialog
                // library's own license to the list.
                Notices notices = new Notices();
                notices.addNotice(new Notice("Facebook Anroid SDK", "https://github.com/facebook/facebook-android-sdk",
                        "Facebook SDK", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("StikkyHeader", "com.github.carlonzo.stikkyheader:core:0.0.3-SNAPSHOT",
                        "Copyright Carlonzo", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("ListViewAnimations", "https://github.com/nhaarman/ListViewAnimations",
                        "Copyright 2014 Niek Haarman", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("NineOldAndroids", "https://github.com/JakeWharton/NineOldAndroids",
                        "Copyright 2012 Jake Wharton", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Picasso", "http://square.github.io/picasso/",
                        "Copyright 2013 Square, Inc.", new ApacheSoftwareLicense20()));
                new LicensesDialog.Builder(getActivity()).setNotices(notices).setIncludeOwnLicense(true).build().show();
                // The credits event is sent after the dialog is shown.
                Tracker t = ((AppController) getActivity().getApplication()).getTracker(TrackerType.APP_TRACKER);
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("900")
                        .setAction("User Tapped Credits Button")
                        .setLabel("Credits Button")
                        .build());
            }
        });
        return mainView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the callback manager never sees share results, and
        // ShareCallback.onSuccess would not run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onPause() {
        // The ad is paused before super.onPause; on destroy it is also released before the super
        // call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
