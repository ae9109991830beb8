/*
 * Drives SplashScreenActivity under Robolectric through its three entry paths: no cached token, a
 * cached token, and a fresh login result. Each test is framed by HostSetup.setUp and
 * HostSetup.tearDown and builds the activity through its full lifecycle with setup(). It then
 * idles through HostSetup and checks the started Intent, the login button's visibility and whether
 * the activity is finishing. The login case feeds onActivityResult an Intent shaped like the SDK's
 * own login activity result, which loginActivityResult builds by reflection.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;

import brv.techproject.tipcommunityconfessions.tipconfessions.Session.SessionStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Paired with tearDown below, so each test begins from the state HostSetup prepares rather
     * than whatever the previous test left.
     */
    @Before
    public void setUp() throws Exception {
        HostSetup.setUp();
    }

    @After
    public void tearDown() throws Exception {
        HostSetup.tearDown();
    }

    @Test
    public void withoutTokenTheLoginButtonShowsAndTheSplashStays() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.fbloginBT).getVisibility());
        // With no token nothing may be started during this idle span, so the next started Intent
        // must be null and the activity must still be running.
        HostSetup.idleFor(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void cachedTokenHidesTheButtonAndOpensTheDrawer() throws Exception {
        // Must come before the activity is built, because the button's visibility is checked
        // straight after setup().
        HostSetup.cacheToken("cached-token");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(View.INVISIBLE, splash.findViewById(R.id.fbloginBT).getVisibility());
        // Idles until isFinishing turns true rather than for a fixed span; the drawer Intent is
        // read only after that.
        HostSetup.idleUntil(splash::isFinishing);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNavigationDrawer.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginResultSavesTheTokenFetchesTheProfileAndOpensTheDrawer() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The token carries only the public_profile permission and the SDK's own application id;
        // its numeric user id is checked again below as the stored profile_id.
        AccessToken token = new AccessToken("login-token", FacebookSdk.getApplicationId(),
                "10150000000000001", Collections.singleton("public_profile"), null, null, null, null);

        // Passes the SDK's login request code with RESULT_OK, the way the SDK's login activity
        // would return it.
        splash.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                Activity.RESULT_OK, loginActivityResult(token));

        // This check runs before any idling, so the token must be saved synchronously inside
        // onActivityResult; the profile and drawer checks only pass after the idle.
        assertEquals("login-token", new SessionStore().getStoredToken());
        HostSetup.idleUntil(splash::isFinishing);
        assertEquals("Juan", Profile.getCurrentProfile().getFirstName());
        assertEquals("10150000000000001", splash.getSharedPreferences("session", 0).getString("profile_id", null));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNavigationDrawer.class.getName(), started.getComponent().getClassName());
    }

    /** The result Intent that the SDK's login activity returns for a granted token. */
    private static Intent loginActivityResult(AccessToken token) throws Exception {
        // LoginClient$Request and LoginClient$Result are not public, so the constructor and the
        // createTokenResult factory are reached by reflection with setAccessible(true).
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Constructor<?> newRequest = requestClass.getDeclaredConstructor(LoginBehavior.class, Set.class,
                DefaultAudience.class, String.class, String.class);
        newRequest.setAccessible(true);
        Object request = newRequest.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK,
                Collections.singleton("public_profile"), DefaultAudience.FRIENDS, token.getApplicationId(), "auth");
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        tokenResult.setAccessible(true);
        // The Result is stored as a Parcelable under the extra key the SDK reads from its login
        // activity result.
        return new Intent().putExtra("com.facebook.LoginFragment:Result",
                (android.os.Parcelable) tokenResult.invoke(null, request, token));
    }
}
