/*
 * Each static method assigns one dependency to a field of the given MainActivity without checking
 * it. The three fields are independent, so call order does not matter, and calling again replaces
 * the earlier value.
 */
package talrovex.vibration.massager.patterns;

import com.google.firebase.analytics.FirebaseAnalytics;

import talrovex.vibration.massager.control.VibrationController;
import talrovex.vibration.massager.data.db.PatternDao;

/**
 * Fills MainActivity's injected fields for DaggerAppComponent.
 */
public final class MainActivityInjector {

    public static void injectVibrationController(MainActivity instance, VibrationController myVibrator) {
        instance.myVibrator = myVibrator;
    }

    public static void injectPatternDao(MainActivity instance, PatternDao patternDao) {
        instance.patternDao = patternDao;
    }

    public static void injectAnalytics(MainActivity instance, FirebaseAnalytics firebaseAnalytics) {
        instance.firebaseAnalytics = firebaseAnalytics;
    }
}
