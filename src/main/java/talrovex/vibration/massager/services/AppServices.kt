/*
 * Builds the pattern database and looks up the system vibrator and analytics once, when an
 * AppServices is built, then returns those same held instances from its getters.
 */
package talrovex.vibration.massager.services

import android.content.Context
import android.os.Vibrator
import talrovex.vibration.massager.App
import talrovex.vibration.massager.data.db.AppDatabase
import talrovex.vibration.massager.data.db.DatabaseProvider
import talrovex.vibration.massager.data.db.PatternDao
import com.google.firebase.analytics.FirebaseAnalytics

// Holds the app-wide database, vibrator and analytics instances.
class AppServices(private val app: App) {
    private val database: AppDatabase = DatabaseProvider.buildDatabase(app)
    /**
     * If the system returns null for this service, the non-null cast throws during construction.
     */
    private val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(app)

    /**
     * Asks the held database for its DAO on every call.
     */
    fun getDao(): PatternDao = database.getPatternDao()

    fun getVibrator(): Vibrator = vibrator

    fun getAnalytics(): FirebaseAnalytics = analytics
}
