/*
 * Each test caches a token in setUp, so the drawer opens logged in and its Graph requests reach
 * the server that HostSetup starts. openDrawer builds the activity and idles in real time.
 * openConfessions fires the Confessions item and waits until the list has an adapter. openDetails
 * taps one built row and returns the detail fragment's view. The waits use HostSetup's real-time
 * idling because the responses arrive on background threads.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.Confessions.ConfessionDetailsFragment;
import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;
import brv.techproject.tipcommunityconfessions.tipconfessions.Session.SessionStore;

import com.facebook.FacebookSdk;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The jobs that read the Graph API, served by stubs/graph.json, from the drawer as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class GraphJobsTest {
    /**
     * Every test here calls openDrawer, so tearDown always has an activity to destroy.
     */
    private ActivityController<MainNavigationDrawer> controller;

    @Before
    public void setUp() throws Exception {
        HostSetup.setUp();
        // Cached before any drawer starts, so each test runs logged in.
        HostSetup.cacheToken("cached-token");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostSetup.tearDown();
    }

    private MainNavigationDrawer openDrawer() throws Exception {
        controller = Robolectric.buildActivity(MainNavigationDrawer.class).setup();
        HostSetup.idleFor(100);
        return controller.get();
    }

    @Test
    public void homeCountsUpToThePageLikes() throws Exception {
        MainNavigationDrawer drawer = openDrawer();
        TextView count = (TextView) drawer.findViewById(R.id.pagelikescount);

        // The count is polled instead of read once, because the final "1,234,567", with its
        // grouping commas, only appears after the count has climbed to it.
        HostSetup.idleUntil(() -> "1,234,567".equals(count.getText().toString()));
        assertEquals("1,234,567", count.getText().toString());
        assertEquals("page likes and counting...",
                ((TextView) drawer.findViewById(R.id.pagelikestaglbl)).getText().toString());
    }

    @Test
    public void homeOfflineAsksNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the online check fails, so the count must be unchanged after two
        // seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainNavigationDrawer drawer = openDrawer();
        TextView count = (TextView) drawer.findViewById(R.id.pagelikescount);
        String before = count.getText().toString();

        HostSetup.idleFor(2000);
        assertEquals(before, count.getText().toString());
    }

    private ListView openConfessions(MainNavigationDrawer drawer) throws Exception {
        NavigationView navigation = (NavigationView) drawer.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.item_navigation_drawer_confession, 0);
        // The adapter is set only after the feed response arrives, and the list may not be
        // inflated yet, hence both null checks.
        HostSetup.idleUntil(() -> {
            ListView list = (ListView) drawer.findViewById(R.id.reusableListView);
            return list != null && list.getAdapter() != null;
        });
        return (ListView) drawer.findViewById(R.id.reusableListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void confessionsListShowsEachPost() throws Exception {
        // A stored token is saved so the loop below can check that no log line under the
        // AccessToken-FB: tag prints it.
        new SessionStore().saveAccessToken("stored-token");
        MainNavigationDrawer drawer = openDrawer();
        ListView list = openConfessions(drawer);
        ListAdapter adapter = list.getAdapter();

        // Rows come through the fade-in adapter, and the feed yields five posts.
        assertTrue(adapter instanceof AlphaInAnimationAdapter);
        assertEquals(5, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("Confession #1: I still keep my first TIP ID in my wallet.", text(first, R.id.confessionTitle));
        // Counts read "N likes" and "N comments", while row 1 shows "100+ likes".
        assertEquals("3 likes", text(first, R.id.likesCountTxt));
        assertEquals("2 comments", text(first, R.id.commentsCountTxt));
        assertEquals("100+ likes", text(adapter.getView(1, null, list), R.id.likesCountTxt));
        assertEquals("0 comments", text(adapter.getView(3, null, list), R.id.commentsCountTxt));
        assertEquals("0 likes", text(adapter.getView(4, null, list), R.id.likesCountTxt));
        // Row 0's view is passed as convertView, and row 2 must come back with no thumbnail
        // drawable.
        assertNull(((ImageView) adapter.getView(2, first, list).findViewById(R.id.confesionThumbImg)).getDrawable());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AccessToken-FB:")) {
            assertFalse(item.msg.contains("stored-token"));
        }
        // The loading dialog shown for the request must be dismissed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedFeedRequestHidesTheLoadingIndicator() throws Exception {
        MainNavigationDrawer drawer = openDrawer();
        // Pointing the SDK at port 1 on localhost makes the feed request fail to connect. The 100
        // ms idle lets the request start before the test waits up to ten seconds for the dialog to
        // go away.
        FacebookSdk.setFacebookDomain("fb@localhost:1");
        ((NavigationView) drawer.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.item_navigation_drawer_confession, 0);
        HostSetup.idleFor(100);
        HostSetup.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private View openDetails(MainNavigationDrawer drawer, int row) throws Exception {
        ListView list = openConfessions(drawer);
        // The click is performed on a freshly built row, so the row view itself carries the
        // listener. The idle lets the detail fragment commit.
        list.getAdapter().getView(row, null, list).performClick();
        HostSetup.idleFor(100);
        Fragment details = drawer.getFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(details instanceof ConfessionDetailsFragment);
        return details.getView();
    }

    @Test
    public void tappingARowShowsItsDetails() throws Exception {
        View details = openDetails(openDrawer(), 1);

        assertEquals("Confession #2: The library aircon is the best study buddy.", text(details, R.id.postTitle));
        // Detail labels differ from the list: row 1 reads "100+ likes" and "1 Comments" and shows
        // a preview image.
        assertEquals("100+ likes", text(details, R.id.likesCount));
        assertEquals("1 Comments", text(details, R.id.viewcommentsBt));
        assertNotNull(((android.widget.ImageView) details.findViewById(R.id.confession_prev_image)).getDrawable());

        View quiet = openDetails(controller.get(), 2);
        // Rows without likes or comments read "No likes yet" and "No Comments". Row 3 shows the
        // bare "Comments", and row 4 shows "4 Comments".
        assertEquals("No likes yet", text(quiet, R.id.likesCount));
        assertEquals("No Comments", text(quiet, R.id.viewcommentsBt));
        assertEquals("Comments", text(openDetails(controller.get(), 3), R.id.viewcommentsBt));
        View noLikes = openDetails(controller.get(), 4);
        assertEquals("No likes yet", text(noLikes, R.id.likesCount));
        assertEquals("4 Comments", text(noLikes, R.id.viewcommentsBt));
        controller.get().onBackPressed();
        HostSetup.idleFor(100);
        // After four detail screens and a back press, the banner container must hold one child,
        // not one per visit.
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.bannerLinear)).getChildCount());
    }

    @Test
    public void commentsDialogListsTheCommentsAndOkClosesIt() throws Exception {
        openDetails(openDrawer(), 0).findViewById(R.id.viewcommentsBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView comments = (ListView) dialog.findViewById(R.id.commentlistview);

        assertTrue(dialog.isShowing());
        // Row 0's dialog lists its two comments, each row showing the commenter's name and
        // message, and OK must dismiss it.
        assertEquals(2, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("Ben Cruz", text(row, R.id.commenterName));
        assertEquals("Mine got lost in first year.", text(row, R.id.commenterCommentMsg));
        dialog.findViewById(R.id.commentlistviewOK).performClick();
        assertFalse(dialog.isShowing());

        openDetails(controller.get(), 3).findViewById(R.id.viewcommentsBt).performClick();
        ListView none = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.commentlistview);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Row 3's dialog still opens, with either no adapter or an empty one.
        assertTrue(none.getAdapter() == null || none.getAdapter().getCount() == 0);
    }
}
