/*
 * Keys for the per-type tracker cache in AppController.getTracker; only APP_TRACKER gets its own
 * settings.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
