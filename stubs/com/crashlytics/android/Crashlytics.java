/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, not served on Maven Central).
 * Crash reporting is an outside service that is not rebuilt here: this class does nothing but
 * let the app's startup code run.
 */
package com.crashlytics.android;

/**
 * Does-nothing replacement for the Crashlytics kit passed to Fabric.with.
 */
public class Crashlytics {
    public Crashlytics() {
    }
}
