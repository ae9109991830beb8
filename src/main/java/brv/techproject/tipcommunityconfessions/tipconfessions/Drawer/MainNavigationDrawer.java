/*
 * Main activity that hosts the toolbar, the navigation drawer and the fragment area. onCreate
 * finds the views, installs NavigationItemSelectedListener, starts the Facebook access token
 * tracker, shows HomeFragments by default, attaches MainDrawerToggle and restyles every menu
 * title. The drawer helper classes in this package read the package-private fields set here
 * (toolbar, drawerLayout, navigationView, wholeLayout), so these must be assigned in onCreate
 * before any drawer event. Activity results are forwarded to the Facebook callback manager, and
 * the token tracker calls back into updateProfilePicture when the login changes.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Drawer;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.HomeFragments;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.UI.CustomTypefaceSpan;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.ProfilePictureView;

public class MainNavigationDrawer extends AppCompatActivity {

    /**
     * Package-private so MainDrawerToggle and NavigationItemSelectedListener can reach these views
     * directly.
     */
    RelativeLayout sideMenu, wholeLayout;
    LinearLayout contentLayout;
    NavigationView navigationView;
    ActionBar actionBar;
    FrameLayout frameContent;
    DrawerLayout drawerLayout;

    /**
     * Reused as the loop variable when menu titles are styled in onCreate.
     */
    MenuItem selectedMenuItem;
    Toolbar toolbar;
    private AccessTokenTracker accessTokenTracker;

    //FacebookSdk
    CallbackManager callbackManager;
    ProfilePictureView profilePictureView;
    ProfileTracker profileTracker;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
         // Created before anything else so that onActivityResult can forward results to it.
         callbackManager = CallbackManager.Factory.create();
        ///Drawer Layout
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // Shows the home button, which onOptionsItemSelected turns into opening the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        sideMenu = (RelativeLayout) findViewById(R.id.sideMenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);

        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        wholeLayout = (RelativeLayout) findViewById(R.id.wholeLayout);
        frameContent = (FrameLayout) findViewById(R.id.frame_content);

        profilePictureView = (ProfilePictureView) findViewById(R.id.selection_profile_pic); // Updated by updateProfilePicture

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayout.setLayoutParams(params);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        if(navigationView != null){
            setupNavigationView(navigationView);
        }

        //FacebookSdk and Tracker
        initAccessTokenTracker();
        setupNavigationView(navigationView);
        // HomeFragments is the screen shown first, before any drawer item is chosen.
        AnalyticsTools.showFragment(new HomeFragments(),true,this); // Home Default

        ActionBarDrawerToggle drawerToggle = new
                MainDrawerToggle(this,this, drawerLayout,
                toolbar, R.string.app_name, R.string.app_name);

        // Registering the toggle as the drawer listener is what delivers slide events to
        // MainDrawerToggle, and syncState then matches the icon to the drawer's current open or
        // closed state.
        drawerLayout.setDrawerListener(drawerToggle);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        drawerToggle.syncState();


        // Style every menu item title, including submenu items
        Menu menu = navigationView.getMenu();
        for (int i=0; i < menu.size(); i++ ) {
            selectedMenuItem = menu.getItem(i);
            SubMenu s = selectedMenuItem.getSubMenu();
            // Items of a submenu are styled before their parent item, so that headers and their
            // children are all covered.
            if (s!=null && s.size() >0) {
                for (int j =0; j <s.size(); j++) {
                    MenuItem item2 = s.getItem(j);
                    styleMenuItem(item2);
                }
            }
            styleMenuItem(selectedMenuItem);
        }
    }

    private void setupNavigationView(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));
    }


    /**
     * Every title is made white. Titles whose toString text contains "Browse" or "General" also
     * get the Roadbrush font from assets, which is loaded again on each call.
     */
    private void styleMenuItem(MenuItem item){
        Typeface font = Typeface.createFromAsset( getAssets(), "fonts/Roadbrush.ttf" );

        SpannableString spanString = new SpannableString(item.getTitle());
        CharSequence title = item.getTitle();

        if(item.toString().contains("Browse") || item.toString().contains("General")) {
            spanString.setSpan (new CustomTypefaceSpan("", font), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, title.length(), 0); // set color
            item.setTitle(spanString);
        }
        else{
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, title.length(), 0); // set color
            item.setTitle(spanString);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar gets no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button opens the drawer from the start edge.
                drawerLayout.openDrawer(Gravity.START);
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Called from onCreate. The Facebook tracker begins tracking when it is constructed, and
     * onDestroy stops it.
     */
    public void initAccessTokenTracker(){
        accessTokenTracker = new ProfileAccessTokenTracker(this);
    }


    public void updateProfilePicture(Profile profile){
        // Reads Profile.getCurrentProfile() instead of the profile argument. After a log-out there
        // is none, and the picture is left as it is.
        if (Profile.getCurrentProfile() != null)
            profilePictureView.setProfileId(Profile.getCurrentProfile().getId()); // For dynamic data from facebook
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * super is not called, so with an empty back stack Back does nothing and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        // Stops token change callbacks into this destroyed activity.
        accessTokenTracker.stopTracking();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands login results to the Facebook SDK's callback manager so its registered callbacks
        // run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
