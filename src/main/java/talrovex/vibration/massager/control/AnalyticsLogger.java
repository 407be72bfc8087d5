package talrovex.vibration.massager.control;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logging helpers for Firebase Analytics
 */

public final class AnalyticsLogger {

    /**
     * Logs one event named after the screen, with the click event and info stored as string
     * parameters.
     */
    public static final void logClickEvent(FirebaseAnalytics analytics, String screenName, String event, String info) {
        Bundle bundle = new Bundle();
        bundle.putString("click_event", event);
        bundle.putString("click_info", info);
        analytics.logEvent(screenName, bundle);
    }

    /**
     * Logs a click event with an empty info
     */
    public static void logClickEvent(FirebaseAnalytics analytics, String screenName, String event) {
        logClickEvent(analytics, screenName, event, null, 4, null);
    }

    /**
     * Logs a click event, using an empty info when bit 4 of the mask is set
     */
    public static void logClickEvent(FirebaseAnalytics analytics, String screenName, String event, String info, int mask, Object marker) {
        // Only bit 4 is read; the other bits and the marker are ignored.
        logClickEvent(analytics, screenName, event, (mask & 4) != 0 ? "" : info);
    }

}
