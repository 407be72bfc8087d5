package talrovex.vibration.massager

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.VibrationPattern
import talrovex.vibration.massager.editor.EditorActivity
import talrovex.vibration.massager.patterns.MainActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: MainActivity = controller.get()
    private val grid: RecyclerView = activity.findViewById(R.id.recyclerView)

    private fun shownNames() = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    private fun card(position: Int, id: Int): View = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    private fun waitForGrid() = idleUntil { grid.childCount > 0 }

    @Test
    fun appStartsAndGridShowsSeededPatterns() {
        waitForGrid()
        assertEquals(listOf("Continuesly", "Slow", "Medium", "Fast"), shownNames().take(4))
        assertEquals(8, activity.adapter.itemCount)
    }

    @Test
    fun gridShowsWhatTheDatabaseHoldsAfterTheEditorReturns() {
        waitForGrid()
        activity.findViewById<View>(R.id.fabAdd).performClick()
        controller.pause().stop()
        val dao = activity.patternDao
        val stored = activity.adapter.data
        offMain {
            dao.insert(PatternEntity(null, "Mine", Color.RED, VibrationPattern(longArrayOf(10, 20))))
            dao.delete(stored[1].copy(stored[1].id, "Slower", stored[1].color, stored[1].timings))
            dao.deleteById(stored[0].id!!)
        }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, EditorActivity.RESULT_CREATED, Intent())
        controller.restart().resume()
        idleUntil { activity.adapter.itemCount == 8 && activity.adapter.data[0].name == "Slower" }
        assertEquals("Mine", activity.adapter.data.last().name)
    }
}
