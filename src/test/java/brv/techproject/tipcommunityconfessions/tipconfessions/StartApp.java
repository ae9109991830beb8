/*
 * Runs the app from its launcher Intent under Robolectric and follows each activity it starts in
 * turn. It can optionally tap a drawer item, then prints the visible texts of the last screen and
 * saves a picture of it. The start.token and start.item system properties steer the run, and
 * HostSetup frames it with setUp and tearDown and supplies the idling. launch builds each activity
 * from an Intent's component class, and printTexts walks the final view tree.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, with Robolectric as the host: `mvn -B test -Dtest=StartApp`.
 * Settings: start.token (a cached Facebook token), start.item (a drawer item id to tap), and
 * HostSetup's graph.data. Prints the texts of the screen it ends on and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HostSetup.setUp();
        // When set, the token is cached before the first activity is built, so the app starts as
        // an already logged-in user would.
        String token = System.getProperty("start.token");
        if (token != null) {
            HostSetup.cacheToken(token);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launch);
        HostSetup.idleFor(3000);
        Intent next;
        // Each activity may start another, for example the splash opening the drawer; the loop
        // builds each next one from its own Intent and stops at the first that starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(next);
            HostSetup.idleFor(2000);
        }
        String item = System.getProperty("start.item");
        if (item != null) {
            // start.item is a resource id name such as one of the drawer menu's ids; an unknown
            // name gives 0, which matches no menu item.
            int id = activity.getResources().getIdentifier(item, "id", activity.getPackageName());
            ((android.support.design.widget.NavigationView) activity.findViewById(R.id.navigation_view))
                    .getMenu().performIdentifierAction(id, 0);
            HostSetup.idleFor(3000);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // 720 by 1280 pixels is the configured w360dp-h640dp screen at xhdpi's 2x density, so the
        // picture matches the layout's qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target in the directory the test runs
        // from.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
        HostSetup.tearDown();
    }

    private static Activity launch(Intent intent) throws Exception {
        // The Intent must name an explicit component; its class name is loaded and checked to be
        // an Activity before Robolectric builds it with the Intent attached.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first walk that prints each non-empty TextView; a view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
