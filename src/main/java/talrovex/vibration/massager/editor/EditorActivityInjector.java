/*
 * Each static method writes one dependency straight into a field of the given EditorActivity
 * without checking it. The three methods touch separate fields, so they can run in any order, and
 * a later call replaces an earlier value.
 */
package talrovex.vibration.massager.editor;

import com.google.firebase.analytics.FirebaseAnalytics;

import talrovex.vibration.massager.control.VibrationController;
import talrovex.vibration.massager.data.db.PatternDao;

/**
 * Fills EditorActivity's injected fields for DaggerAppComponent.
 */
public final class EditorActivityInjector {

    public static void injectVibrationController(EditorActivity instance, VibrationController myVibrator) {
        instance.myVibrator = myVibrator;
    }

    public static void injectPatternDao(EditorActivity instance, PatternDao patternDao) {
        instance.patternDao = patternDao;
    }

    public static void injectAnalytics(EditorActivity instance, FirebaseAnalytics firebaseAnalytics) {
        instance.firebaseAnalytics = firebaseAnalytics;
    }
}
