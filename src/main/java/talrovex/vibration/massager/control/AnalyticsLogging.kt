package talrovex.vibration.massager.control

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Extension form of AnalyticsLogger.logClickEvent, with an empty info.
 */
fun FirebaseAnalytics.logClickEvent(screenName: String, event: String) =
        AnalyticsLogger.logClickEvent(this, screenName, event)
