/*
 * Token tracker that, whenever the Facebook access token changes, asks the SDK to load the
 * matching profile and refreshes the drawer's profile picture.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.Drawer;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.Profile;

class ProfileAccessTokenTracker extends AccessTokenTracker{
    final MainNavigationDrawer drawer;

    ProfileAccessTokenTracker(MainNavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        Profile.fetchProfileForCurrentAccessToken();
        // updateProfilePicture reads the SDK's current profile itself and does nothing when there
        // is none, as after a log-out.
        drawer.updateProfilePicture(Profile.getCurrentProfile());
    }
}
