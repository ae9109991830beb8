/*
 * Lists other apps in a ListView. The names, descriptions and logo ids come from three parallel
 * arrays, which onCreate turns into one map per app. A SimpleAdapter binds each map to a row
 * layout, and AppListItemClickListener handles taps on rows. The action bar's Up button returns to
 * MainNavigationDrawer and closes this activity. The ad lifecycle hooks act only when adView is
 * non-null.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VAINAppListActivity extends AppCompatActivity {

    /**
     * appNames, appLogos and appDescriptions are indexed together, so entry i in each describes
     * the same app; the loop runs over appNames.length, so the other two need at least that many
     * entries.
     */
    String[] appNames = {"Tren", "Color Rush", "iClassify", "Pacquiao VS Mayweather", "Prefix", "Baybayin"};
    int[] appLogos = {R.drawable.tren, R.drawable.colorrushlogo,
            R.drawable.iclassifylogo, R.drawable.pacquiaovsmayweatherlogo, R.drawable.prefixlogo,
            R.drawable.baybayin};
    String[] appDescriptions = {"Share your opinions about MRT/ LRT", "Dare your mind to think fast",
            "Serve as a reference for  basic data mining concepts.",
            "Fight of the Century for the Pound for Pound Championship",
            "Check what network carrier of a mobile number by searching the 4-digit prefixes.",
            "Learn the basic about Baybayin"};
    public String adUnitId = "YOUR_APP_LIST_AD_UNIT_ID";
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vainapp_main_layout);
        // getSupportActionBar is used unchecked, so the activity theme must supply an action bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme_color)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both calls go through static AnalyticsTools helpers, unlike the instance used in
        // HomeFragments.
        AnalyticsTools.trackScreen("VAIN App List");
        AnalyticsTools.initAdUnit(adUnitId);
        List<Map<String, String>> appList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < appNames.length; i++) {
            HashMap<String, String> app = new HashMap<String, String>();
            app.put("txt", appNames[i]);
            app.put("cur", appDescriptions[i]);
            // The logo is stored as resource-id text; when SimpleAdapter binds a String to an
            // ImageView, it tries to read the String as a resource id first.
            app.put("flag", Integer.toString(appLogos[i]));
            appList.add(app);
        }
        // The from keys and to ids pair up by position: "flag" to R.id.flag, "txt" to R.id.txt,
        // "cur" to R.id.cur.
        String[] from = {"flag", "txt", "cur"};
        int[] to = {R.id.flag, R.id.txt, R.id.cur};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), appList,
                R.layout.vainapp_listview_layout, from, to);
        ListView appListView = (ListView) findViewById(R.id.listview);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(new AppListItemClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the Up button goes back to the main navigation drawer
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts the drawer activity and then calls finish, so this list is not left on
                // the back stack.
                Intent backIntent = new Intent(this, MainNavigationDrawer.class);
                startActivity(backIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The null checks skip the ad calls whenever no banner is held.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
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
