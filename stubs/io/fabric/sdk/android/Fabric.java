/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served on Maven Central). Crash
 * reporting is an outside service that is not rebuilt here: this class does nothing but let the
 * app's startup code run.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Does-nothing replacement for the Fabric kit initialiser.
 */
public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    /** Accepts the kits and returns the single (inert) Fabric instance. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
