package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.squareup.picasso.Picasso;

import graphstub.GraphApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part under Robolectric, shared by the tests and StartApp: Android's own HTTP stack,
 * the permissions a device grants, no Play services to bind to, and the Graph API replacement
 * (stubs/graphstub) reached through the SDK's own domain setting. The data file is the system
 * property graph.data, stubs/graph.json by default.
 */
public final class HostSetup {
    private static boolean httpStackInstalled;
    private static GraphApiServer server;

    private HostSetup() {
    }

    public static void setUp() throws Exception {
        if (!httpStackInstalled) {
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new com.android.okhttp.HttpsHandler() : null);
            httpStackInstalled = true;
        }
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowApp.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = GraphApiServer.start(new File(System.getProperty("graph.data", "stubs/graph.json")),
                new File("stubs/graph-keystore.p12"));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
        FacebookSdk.setFacebookDomain("fb@localhost:" + server.getPort());
    }

    /** Makes a token current, as the SDK caches one after a login. */
    public static void cacheToken(String token) {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken(token, FacebookSdk.getApplicationId(),
                "10150000000000001", null, null, null, null, null));
    }

    public static void tearDown() throws Exception {
        // The SDK keeps its token and profile in static state that outlives a test.
        if (FacebookSdk.isInitialized()) {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
        }
        FacebookSdk.setFacebookDomain("facebook.com");
        server.stop();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        singleton.set(null, null);
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    /**
     * Runs the main looper for about the given time, its clock kept in step with the real one that
     * background threads (SplashTimer, the HTTP calls) go by.
     */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles the main looper until the condition holds or ten seconds pass. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
