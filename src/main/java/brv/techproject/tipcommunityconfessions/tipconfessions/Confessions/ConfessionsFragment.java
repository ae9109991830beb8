/*
 * List screen for confessions: onCreateView sets up the list and a banner ad, then queues a
 * FeedLoader that sends an asynchronous Graph API request for the posts, whose response goes to
 * PostsCallback. onActivityCreated initializes the Facebook SDK, creates a token tracker and reads
 * the current access token, so a logged-in session is expected. The remaining lifecycle methods
 * pause, resume and destroy the banner and stop the token tracker.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Confessions;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;
import brv.techproject.tipcommunityconfessions.tipconfessions.Session.SessionStore;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ConfessionsFragment extends Fragment {

    ListView listView;
    JSONObject jsonObject;
    ConfessionListAdapter adapter;
    ArrayList confessions;
    HashMap confessionMap;
    SessionStore sessionStore = new SessionStore();
    AdView adView;
    AnimationAdapter animationAdapter;

    AccessTokenTracker tokenTracker;
    String accessTokenString;
    String selectedPostJson;
    private CallbackManager callbackManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(getActivity());
        super.onActivityCreated(savedInstanceState);

        // callbackManager instance
        callbackManager = new CallbackManager.Factory().create();
        tokenTracker = new FeedTokenTracker(this);

        // Requires a logged-in session: getCurrentAccessToken returns null without one, and
        // calling getToken on null would throw.
        accessTokenString = AccessToken.getCurrentAccessToken().getToken();
        // Only log whether a token is present, never the token itself
        Log.i("AccessToken-AT:", String.valueOf(accessTokenString != null));
        //Analytic tracking
        AnalyticsTools.trackScreen("Confession List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.reusable_list_layout, container, false);
        listView = (ListView) rootView.findViewById(R.id.reusableListView);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.bannerLinear);
        // AnalyticsTools is initialized with the activity before the banner is loaded through it.
        AnalyticsTools.initialize(getActivity());
        adView = AnalyticsTools.loadBanner("YOUR_BANNER_AD_UNIT_ID",linearLayout, null);
        scheduleFeedLoad();
        Log.i("AccessToken-FB:", String.valueOf( sessionStore.getStoredToken() != null));
        return rootView;
    }

    private void scheduleFeedLoad() {
        // A Handler created here uses the main thread's looper, so the feed request starts on a
        // later pass of the message queue rather than inside onCreateView.
        Handler feedLoaderHandler = new Handler();
        FeedLoader loader = new FeedLoader(this);
        feedLoaderHandler.post(loader);
    }

    public void loadFeed() {
        Bundle parameters = new Bundle();
        // Asks for up to 50 posts, each with its message, comments, up to 100 likes and the full
        // picture url.
        parameters.putString("fields", "posts.limit(50){message,comments,likes.limit(100),full_picture}");

        // Uses the current token and a fixed node path; executeAsync returns at once and
        // PostsCallback receives the response.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/176341122559467", parameters, HttpMethod.GET, new PostsCallback(this));
        request.executeAsync();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Forwards activity results to the Facebook callback manager before the default handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTools.startTracking();

    }

    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // tokenTracker is created in onActivityCreated, so this relies on that callback having
        // run.
        tokenTracker.stopTracking();
        super.onDestroy();
    }

    /** Called when the fragment is paused */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when the fragment is resumed */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
