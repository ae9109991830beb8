/*
 * Builds the landing page: an auto-cycling image slider and a page-likes counter. onCreate checks
 * connectivity once and logs a new-session screen view. onCreateView inflates the views, fills the
 * slider and, only if online, starts an async Graph API request whose LikesCallback animates the
 * count into likesCountView. LikesCallback and LikesUpdateListener read and write likesCount,
 * numberFormat and the two TextViews directly. onStart and onStop start and stop the slider's
 * cycling, so the slider must exist before onStart.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brv.techproject.tipcommunityconfessions.tipconfessions.AppController;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.TrackerType;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;
import java.util.HashMap;

public class HomeFragments extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private SliderLayout slider;
    AnalyticsTools tools;
    /**
     * Set once in onCreate and not refreshed; it decides whether onCreateView starts the likes
     * request.
     */
    Boolean isOnline = false;
    TextView likesCountView, likesTagView;
    /**
     * Written by LikesCallback when the response arrives, then used as the animation's end value.
     */
    int likesCount;
    /**
     * Read by LikesUpdateListener on every animation frame, so it must be set before the request
     * can complete.
     */
    DecimalFormat numberFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tools = new AnalyticsTools(getActivity());
        isOnline = tools.checkOnline();
        FacebookSdk.sdkInitialize(getActivity());
        Tracker tracker = ((AppController) getActivity().getApplication()).getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName("Landing Page");
        // setNewSession marks the start of a new analytics session each time this fragment is
        // created.
        tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.landing_page_main_layout, container, false);
        likesCountView = (TextView) mainView.findViewById(R.id.pagelikescount);
        likesTagView = (TextView) mainView.findViewById(R.id.pagelikestaglbl);
        slider = (SliderLayout) mainView.findViewById(R.id.slider);
        // Groups by threshold: 12345 becomes "12,345" and 1234567 becomes "1,234,567".
        numberFormat = new DecimalFormat("#,###,###");
        // The slider is filled here, before onStart calls startAutoCycle on it.
        setupSlider();
        if (isOnline) {
            loadPageLikes();
        }

        return mainView;
    }

    void setupSlider() {
        // The keys of slideImages decide which slides exist. HashMap iteration does not follow
        // insertion order, so slide order is unspecified.
        HashMap<String, Integer> slideImages = new HashMap<String, Integer>();
        slideImages.put("Cactus", R.drawable.cactustip);
        slideImages.put("Anniversary Hall", R.drawable.tipannivhall);
        slideImages.put("Congregating Area", R.drawable.tipcongre);
        slideImages.put("Corridor", R.drawable.tipcorridor);
        slideImages.put("Garden", R.drawable.tipgarden);

        for (String name : slideImages.keySet()) {
            // Each of the five entries becomes one text slide that shows its key as the caption
            // over its drawable.
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // configure the slide for this picture
            textSliderView
                    .description(name)
                    .image(slideImages.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // attach the slide's name as extra data
            textSliderView.bundle(new Bundle());
            // getBundle reads the bundle attached on the line above, so the order of these two
            // steps matters.
            textSliderView.getBundle()
                    .putString("extra", name);

            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 4000 ms before the slider cycles to the next one.
        slider.setDuration(4000);
        slider.addOnPageChangeListener(this);
    }

    void loadPageLikes() {
        // Only the about and likes fields are requested; the GET runs asynchronously with the
        // current access token, and its response goes to LikesCallback.
        Bundle params = new Bundle();
        params.putString("fields", "about,likes");
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/YOUR_PAGE_ID",
                params,
                HttpMethod.GET,
                new LikesCallback(this)
        ).executeAsync();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling starts again whenever the fragment is visible again.
        slider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Cycling stops before super.onStop, while the slider is still in use.
        slider.stopAutoCycle();
        super.onStop();
    }

    /**
     * The listener methods are left empty; they exist to satisfy the two implemented interfaces.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
