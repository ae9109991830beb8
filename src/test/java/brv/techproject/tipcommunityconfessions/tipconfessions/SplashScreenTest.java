package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import brv.techproject.tipcommunityconfessions.tipconfessions.Drawer.MainNavigationDrawer;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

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
        HostSetup.idleFor(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void cachedTokenHidesTheButtonAndOpensTheDrawer() throws Exception {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("cached-token", FacebookSdk.getApplicationId(),
                "10150000000000001", null, null, null, null, null));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(View.INVISIBLE, splash.findViewById(R.id.fbloginBT).getVisibility());
        HostSetup.idleUntil(splash::isFinishing);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNavigationDrawer.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
