/*
 * Checks the data layer inside a Robolectric-hosted App. It covers the DAO obtained from
 * AppServices, the eight rows a new database is seeded with, and LiveData delivery as rows are
 * inserted, updated and deleted. It also covers VibrationPattern's conversions to the flat array
 * and to JSON and back.
 */
package talrovex.vibration.massager

import android.arch.lifecycle.Observer
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.Timing
import talrovex.vibration.massager.data.db.VibrationPattern
import talrovex.vibration.massager.services.AppServices

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Every test uses this DAO; the cast above fails unless the running application is an App.
     */
    private val dao = AppServices(app).getDao()

    @Test
    fun newDatabaseHoldsTheEightSeededPatterns() {
        val stored = dao.stored()
        assertEquals(listOf("Continuesly", "Slow", "Medium", "Fast", "Cervical", "Shitasu", "Swedish", "Thai"), stored.map { it.name })
        val colors = listOf(R.color.ocean, R.color.rain_on_window, R.color.rain, R.color.thunders, R.color.fire, R.color.forest, R.color.creek, R.color.cafe)
        assertEquals(colors.map { app.getColor(it) }, stored.map { it.color })
        // Seed 0 is one timing, off 0 and on 1000. Seed 5 holds ten timings whose offs and ons,
        // flattened by toLongArray, add up to 5900.
        assertEquals(listOf(Timing(0, 1000)), stored[0].timings)
        assertEquals(10, stored[5].timings.size)
        assertEquals(5900L, stored[5].timings.toLongArray().sum())
    }

    @Test
    fun insertUpdateAndDeleteChangeTheRowsAndGetAllDeliversEachChange() {
        var shown = listOf<PatternEntity>()
        // observeForever needs no lifecycle owner, so lists arrive while the test runs; each
        // delivery replaces shown.
        dao.getAll().observeForever(Observer { shown = it!! })
        idleUntil { shown.size == 8 }

        // A null id lets the database choose one; insert returns it, and the new row is listed
        // last.
        val id = offMain { dao.insert(PatternEntity(null, "Mine", 7, VibrationPattern(longArrayOf(1, 2)))) }
        assertTrue(id > 0)
        idleUntil { shown.size == 9 }
        assertEquals(PatternEntity(id, "Mine", 7, VibrationPattern(longArrayOf(1, 2))), shown.last())

        val changed = PatternEntity(id, "Yours", 9, VibrationPattern(longArrayOf(3, 4, 5, 6)))
        // update, delete and deleteById return the number of rows they changed: 1 for an existing
        // id, 0 for id 999 or for an id already deleted.
        assertEquals(1, offMain { dao.update(changed) })
        idleUntil { shown.last() == changed }
        assertEquals(0, offMain { dao.update(changed.copy(999L, "None", 0, VibrationPattern())) })

        assertEquals(1, offMain { dao.delete(changed) })
        idleUntil { shown.size == 8 }
        assertEquals(listOf<PatternEntity>(), shown.filter { it.id == id })
        assertEquals(0, offMain { dao.deleteById(id) })
    }

    @Test
    fun vibrationPatternReadsPairsAndGivesTheFlatArrayBack() {
        val pattern = VibrationPattern(longArrayOf(10, 20, 30, 40))
        assertEquals(listOf(Timing(10, 20), Timing(30, 40)), pattern)
        assertArrayEquals(longArrayOf(10, 20, 30, 40), pattern.toLongArray())
    }

    @Test
    fun vibrationPatternAndPatternEntitySurviveTheirJson() {
        val pattern = VibrationPattern(longArrayOf(10, 20, 30, 40))
        assertEquals(pattern, VibrationPattern(pattern.toJson()))
        val entity = PatternEntity(5L, "Mine", -16776961, pattern)
        val read = Gson().fromJson(entity.toJson(), PatternEntity::class.java)
        assertEquals(entity, read)
    }
}
