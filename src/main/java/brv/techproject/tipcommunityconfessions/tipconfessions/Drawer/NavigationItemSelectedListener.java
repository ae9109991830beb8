/*
 * Handles taps on drawer menu items. Home, Confessions, Report Bugs and About swap the main
 * content through AnalyticsTools.showFragment, set the toolbar title and close the drawer. Rate
 * opens the app's store listing. Exit logs out of Facebook and goes back to the splash screen.
 * Every branch, the default included, returns true, so each selection counts as handled.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Drawer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.MenuItem;

import brv.techproject.tipcommunityconfessions.tipconfessions.Confessions.ConfessionsFragment;
import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.AboutActivity;
import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.HomeFragments;
import brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.ReportBugs.ReportBugsFragment;
import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.SplashScreenActivity;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

import com.facebook.login.LoginManager;

class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainNavigationDrawer drawer;

    NavigationItemSelectedListener(MainNavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.item_navigation_drawer_home:
                // Marks the item as checked, which highlights it in the drawer.
                menuItem.setChecked(true);
                AnalyticsTools.showFragment(new HomeFragments(),true, drawer);
                drawer.toolbar.setTitle(R.string.app_name);
                drawer.drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.item_navigation_drawer_confession:
                menuItem.setChecked(true);
                AnalyticsTools.showFragment(new ConfessionsFragment(), true, drawer);
                drawer.drawerLayout.closeDrawer(Gravity.START);
                drawer.toolbar.setTitle("Confessions");
                return true;

            // The title is left unchanged here because this item leaves the app for the store.
            case R.id.item_navigation_drawer_rate_app:
                menuItem.setChecked(true);
                final String app_packageName = drawer.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    drawer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_packageName)));
                } catch (ActivityNotFoundException anfe) {
                    drawer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_packageName)));
                }
                drawer.drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.item_navigation_drawer_report_bugs:
                menuItem.setChecked(true);
                AnalyticsTools.showFragment(new ReportBugsFragment(), true, drawer);
                drawer.toolbar.setTitle("Report a Bugs");
                drawer.drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.item_navigation_drawer_about_app:
                drawer.toolbar.setTitle("About");
                menuItem.setChecked(true);
                AnalyticsTools.showFragment(new AboutActivity(), true, drawer);
                drawer.drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.item_navigation_drawer_exit_app:
                // Log out and return to the splash screen
                LoginManager.getInstance().logOut();
                Intent intent = new Intent(drawer,SplashScreenActivity.class);
                drawer.startActivity(intent);
                // Finishing the drawer activity keeps Back on the splash screen from returning to
                // it.
                drawer.finish();
                return true;

            default:
                // Unknown ids are consumed without any action.
                return true;

        }
    }
}
