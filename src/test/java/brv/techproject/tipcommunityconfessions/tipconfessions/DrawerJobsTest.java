/*
 * Robolectric tests of the navigation drawer and the screens its menu opens, run against the host
 * that HostSetup prepares before the SDK is initialised. Most tests call login first, so the
 * drawer starts with a cached token, and then call startDrawer. tap fires a menu item, runs settle
 * so the deferred fragment commit and the drawer animation complete, and returns what now fills
 * frame_content. started reads launched activities and consumes one intent per call. tearDown
 * destroys a running drawer before HostSetup resets the SDK, the server and the image loader.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import brv.techproject.tipcommunityconfessions.tipconfessions.Confessions.ConfessionsFragment;
import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;
import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.ReportBugs.ReportBugsFragment;
import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.*;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.UI.CustomTypefaceSpan;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.analytics.Tracker;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    /**
     * Stays null in tests that never start the drawer, such as the more-apps and tracker tests,
     * and tearDown relies on that to skip the lifecycle.
     */
    private ActivityController<MainNavigationDrawer> controller;
    private MainNavigationDrawer drawer;

    @Before
    public void setUp() throws Exception {
        HostSetup.setUp();
        // Initialised only after HostSetup.setUp has started the server and set the SDK domain.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The log-out test finishes the drawer, so an activity that is already destroyed is not
        // driven through pause, stop and destroy again.
        if (controller != null && !drawer.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        HostSetup.tearDown();
    }

    private static void login() {
        HostSetup.cacheToken("cached-token");
    }

    private void startDrawer() throws Exception {
        // setup creates, starts and resumes the activity and makes its window visible. The
        // real-time idle that follows lets the first fragment commit and background work land.
        controller = Robolectric.buildActivity(MainNavigationDrawer.class).setup();
        drawer = controller.get();
        HostSetup.idleFor(100);
    }

    /** Runs the looper and draws frames with the clock moving, so drawer animations finish. */
    private void settle() {
        // Drawing the decor view lets the drawer's view-driven animations step. Twenty rounds of
        // 50 ms move the looper clock about one second in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.getWindow().getDecorView().draw(canvas);
        }
    }

    private DrawerLayout layout() {
        return (DrawerLayout) drawer.findViewById(R.id.navigation_drawer_layout);
    }

    private NavigationView nav() {
        return (NavigationView) drawer.findViewById(R.id.navigation_view);
    }

    /**
     * Fragment changes are committed on a later pass of the main loop, so the frame is read only
     * after settle.
     */
    private Fragment tap(int id) {
        nav().getMenu().performIdentifierAction(id, 0);
        settle();
        return drawer.getFragmentManager().findFragmentById(R.id.frame_content);
    }

    private String title() {
        // String.valueOf turns a null title into "null" instead of throwing, so an unset title
        // fails the comparison rather than crashing the test.
        return String.valueOf(((Toolbar) drawer.findViewById(R.id.toolbar)).getTitle());
    }

    private void openByHomeButton() {
        // The activity's drawer toggle answers to the home id. True means the item was consumed,
        // and the drawer must be open once the animations settle.
        assertTrue(drawer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle();
        assertTrue(layout().isDrawerOpen(Gravity.START));
    }

    private static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    private static void webResolvable(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.android.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void drawerShowsHomeStylesMenuOpensSlidesTracksProfileAndKeepsBack() throws Exception {
        startDrawer();
        assertTrue(drawer.getFragmentManager().findFragmentById(R.id.frame_content) instanceof HomeFragments);
        drawer.getSupportActionBar().setTitle("Bar");
        assertEquals("Bar", title());
        for (int i = 0; i < nav().getMenu().size(); i++) {
            MenuItem top = nav().getMenu().getItem(i);
            Spanned t = (Spanned) top.getTitle();
            assertTrue(t.toString().matches("Browse|General"));
            assertEquals(1, t.getSpans(0, t.length(), CustomTypefaceSpan.class).length);
            // The bound is inclusive because index 0 checks the top title itself and index j
            // checks submenu item j-1. Every title's first colour span must be opaque white.
            for (int j = 0; j <= top.getSubMenu().size(); j++) {
                Spanned s = j == 0 ? t : (Spanned) top.getSubMenu().getItem(j - 1).getTitle();
                assertEquals(0xFFFFFFFF, s.getSpans(0, s.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            }
        }
        openByHomeButton();
        // The toggle is read from DrawerLayout's private listener field so that a half slide can
        // be fed in directly. The content must then move by half the drawer's width, e.g. 140 px
        // for a 280 px drawer.
        DrawerLayout.DrawerListener toggle = ReflectionHelpers.getField(layout(), "mListener");
        toggle.onDrawerSlide(nav(), 0.5f);
        assertTrue(nav().getWidth() > 0);
        assertEquals(nav().getWidth() * 0.5f, drawer.findViewById(R.id.wholeLayout).getTranslationX(), 0.01f);

        // The profile is set and a token cached while the drawer is already running, so this
        // checks that the header picture picks up the new profile id.
        Profile.setCurrentProfile(new Profile("42", "Juan", null, "Dela Cruz", "Juan Dela Cruz", null));
        login();
        HostSetup.idleFor(100);
        assertEquals("42", ((ProfilePictureView) drawer.findViewById(R.id.selection_profile_pic)).getProfileId());

        // The drawer holds one back-stack entry here. The first back press pops it, and a second
        // one with an empty stack must not finish the activity.
        assertEquals(1, drawer.getFragmentManager().getBackStackEntryCount());
        drawer.onBackPressed();
        HostSetup.idleFor(100);
        assertEquals(0, drawer.getFragmentManager().getBackStackEntryCount());
        drawer.onBackPressed();
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void confessionsAndHomeItemsShowTheirScreensAndCloseTheDrawer() throws Exception {
        login();
        startDrawer();
        openByHomeButton();
        // Each menu item swaps the content, sets the toolbar title where that is checked, and
        // closes the drawer.
        assertTrue(tap(R.id.item_navigation_drawer_confession) instanceof ConfessionsFragment);
        assertEquals("Confessions", title());
        assertFalse(layout().isDrawerOpen(Gravity.START));
        openByHomeButton();
        assertTrue(tap(R.id.item_navigation_drawer_home) instanceof HomeFragments);
        assertFalse(layout().isDrawerOpen(Gravity.START));
    }

    @Test
    public void reportBugsMailsTheTextAndRefusesAnEmptyOne() throws Exception {
        startDrawer();
        Fragment f = tap(R.id.item_navigation_drawer_report_bugs);
        assertTrue(f instanceof ReportBugsFragment);
        assertEquals("Report a Bugs", title());
        View send = f.getView().findViewById(R.id.reportBugsSendBt);
        // With the field still empty, the click starts nothing and only leaves a toast.
        send.performClick();
        assertNull(shadowOf(drawer).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ((EditText) f.getView().findViewById(R.id.reportBugsText)).setText("crash on open");
        send.performClick();
        Intent mail = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("crash on open", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsBannerShareMoreAppsAndCredits() throws Exception {
        startDrawer();
        Fragment f = tap(R.id.item_navigation_drawer_about_app);
        assertTrue(f instanceof AboutActivity);
        assertEquals("About", title());
        View v = f.getView();
        // The banner added to bannerLinear must be the very AdView that the fragment holds in its
        // adView field.
        assertSame(((ViewGroup) v.findViewById(R.id.bannerLinear)).getChildAt(0), ReflectionHelpers.getField(f, "adView"));
        assertNotNull(((ShareButton) v.findViewById(R.id.sharethisappbt)).getShareContent());
        v.findViewById(R.id.viewmoreappsbt).performClick();
        assertEquals(VAINAppListActivity.class.getName(), started(drawer));
        v.findViewById(R.id.abouttext).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
    }

    @Test
    public void aSuccessfulShareReachesShareCallback() throws Exception {
        login();
        startDrawer();
        ShareButton share = (ShareButton) tap(R.id.item_navigation_drawer_about_app).getView().findViewById(R.id.sharethisappbt);
        // The share click starts an activity for result. The test answers it itself with a
        // protocol result built from that same request and a postId bundle, then idles so the
        // callback runs.
        share.performClick();
        ShadowActivity.IntentForResult request = shadowOf(drawer).getNextStartedActivityForResult();
        Bundle results = new Bundle();
        results.putString("postId", "176341122559467_2001");
        shadowOf(drawer).receiveResult(request.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(request.intent, results, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TIP Confession", ((ShareLinkContent) share.getShareContent()).getContentTitle());
        // After the callback, the next started activity must be the SDK's FacebookActivity.
        assertEquals(FacebookActivity.class.getName(), started(drawer));
    }

    @Test
    public void moreAppsOpenStoreSearchOrWebSearchAndUpReturnsToDrawer() {
        VAINAppListActivity list = Robolectric.buildActivity(VAINAppListActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("Tren", ((Map<?, ?>) lv.getAdapter().getItem(0)).get("txt"));
        // Activity checks are still off, so the first tap starts the market search for row 1's
        // encoded name.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("android.intent.action.VIEW market://search?q=Color%20Rush", started(list));
        webResolvable("http://play.google.com/store/search?q=Tren");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("android.intent.action.VIEW http://play.google.com/store/search?q=Tren", started(list));
        // Checks go back off so the up intent to the drawer can start without a registered
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainNavigationDrawer.class.getName(), started(list));
        assertTrue(list.isFinishing());
    }

    @Test
    public void rateOpensMarketDetailsOrWebDetails() throws Exception {
        startDrawer();
        String id = "details?id=" + drawer.getPackageName();
        tap(R.id.item_navigation_drawer_rate_app);
        // Rate opens the market details for this package first. With only the web URL resolvable,
        // it then opens the web details page.
        assertEquals("android.intent.action.VIEW market://" + id, started(drawer));
        webResolvable("http://play.google.com/store/apps/" + id);
        tap(R.id.item_navigation_drawer_rate_app);
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/" + id, started(drawer));
    }

    @Test
    public void logOutClearsTokenAndReturnsToLogin() throws Exception {
        login();
        startDrawer();
        tap(R.id.item_navigation_drawer_exit_app);
        // Logging out clears the SDK's current token, starts the splash screen and finishes the
        // drawer. A fresh splash built after the 200 ms wait must show the login button.
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(SplashScreenActivity.class.getName(), started(drawer));
        assertTrue(drawer.isFinishing());
        HostSetup.idleFor(200);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fbloginBT).getVisibility());
    }

    @Test
    public void trackersAreCachedPerTypeAndScreensReachTheAppTracker() {
        AppController c = (AppController) RuntimeEnvironment.getApplication();
        Tracker t = c.getTracker(TrackerType.APP_TRACKER);
        // getTracker caches one tracker per type: the same object on repeated calls and distinct
        // objects across types.
        assertSame(t, c.getTracker(TrackerType.APP_TRACKER));
        assertNotSame(t, c.getTracker(TrackerType.GLOBAL_TRACKER));
        assertNotSame(c.getTracker(TrackerType.GLOBAL_TRACKER), c.getTracker(TrackerType.ECOMMERCE_TRACKER));
        AnalyticsTools.trackScreen("X");
        // &cd is the tracker field that holds the screen name, so trackScreen must reach this same
        // APP_TRACKER instance.
        assertEquals("X", t.get("&cd"));
    }
}
