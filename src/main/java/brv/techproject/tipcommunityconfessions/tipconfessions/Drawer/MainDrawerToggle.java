/*
 * Drawer toggle that keeps the toolbar's drawer icon in step and, while the drawer slides, shifts
 * the activity's wholeLayout sideways with it. It reads navigationView and wholeLayout from
 * MainNavigationDrawer, so both must be assigned before the first slide event.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Drawer;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.TranslateAnimation;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainNavigationDrawer drawer;

    MainDrawerToggle(MainNavigationDrawer drawer, Activity activity, DrawerLayout layout, Toolbar toolbar, int drawerOpenRes, int drawerCloseRes) {
        super(activity, layout, toolbar, drawerOpenRes, drawerCloseRes);
        this.drawer = drawer;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Distance scales with how far the drawer is open: a 300 px drawer at offset 0.5 gives 150
        // px.
        float moveFactor = drawer.navigationView.getWidth() * slideOffset;
        int moveFactorSmallMargin = drawer.navigationView.getWidth();
        if (slideOffset <= 1) {
            drawer.wholeLayout.setTranslationX(moveFactor * slideOffset);
        }
        // setTranslationX exists from API 11. Older devices instead get a zero-length
        // TranslateAnimation whose end position is kept by setFillAfter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            drawer.wholeLayout.setTranslationX(moveFactor);
        } else {
            TranslateAnimation anim;
            anim = new TranslateAnimation(moveFactorSmallMargin, moveFactor, 0.0f, 0.0f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            drawer.wholeLayout.startAnimation(anim);
        }
    }
}
