/*
 * Drives MainActivity under Robolectric. It covers the grid filled from the seeded database,
 * reloading after the editor returns, and playing one pattern at a time from the cards. It also
 * covers the edit, add and share intents, drag reordering, the add button hiding on scroll, and
 * the rating dialog on the fifth start. Each test instance builds and sets up its own activity in
 * the field initializers, and keeps the controller for later lifecycle steps.
 */
package talrovex.vibration.massager

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.VibrationPattern
import talrovex.vibration.massager.editor.EditorActivity
import talrovex.vibration.massager.patterns.MainActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: MainActivity = controller.get()
    private val grid: RecyclerView = activity.findViewById(R.id.recyclerView)

    /**
     * Reads only the cards attached to the grid, which can be fewer than the adapter's items.
     */
    private fun shownNames() = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    private fun card(position: Int, id: Int): View = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    /**
     * The grid has no children until the database rows reach it, so tests wait for a first child.
     */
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
        // The add button starts the editor, and the activity is then stopped while rows change
        // under it. One row is inserted, row 1 is renamed and row 0 is deleted, leaving eight in
        // all.
        activity.findViewById<View>(R.id.fabAdd).performClick()
        controller.pause().stop()
        val dao = activity.patternDao
        val stored = activity.adapter.data
        offMain {
            dao.insert(PatternEntity(null, "Mine", Color.RED, VibrationPattern(longArrayOf(10, 20))))
            dao.update(stored[1].copy(stored[1].id, "Slower", stored[1].color, stored[1].timings))
            dao.deleteById(stored[0].id!!)
        }
        // After the result is delivered and the activity resumes, the new list must show: Slower
        // first, since the old first row is gone, and Mine last.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, EditorActivity.RESULT_CREATED, Intent())
        controller.restart().resume()
        idleUntil { activity.adapter.itemCount == 8 && activity.adapter.data[0].name == "Slower" }
        assertEquals("Mine", activity.adapter.data.last().name)
    }

    @Test
    fun playStopAndCardTapsKeepOnePatternPlaying() {
        waitForGrid()
        // Card 2 holds Medium; its play button starts the flat timings with repeat index 0 and
        // shows the stop button instead.
        card(2, R.id.play).performClick()
        assertTrue(vibrator().isVibrating)
        assertArrayEquals(longArrayOf(0, 100, 26, 0), vibrator().pattern)
        assertEquals(0, vibrator().repeat)
        assertEquals(View.VISIBLE, card(2, R.id.stop).visibility)
        card(2, R.id.stop).performClick()
        assertFalse(vibrator().isVibrating)
        assertEquals(View.VISIBLE, card(2, R.id.play).visibility)

        // Tapping a card body plays that pattern. Tapping another switches to it, hides the first
        // card's stop and leaves only one card showing stop, and tapping the playing card again
        // stops it.
        card(1, R.id.bg).performClick()
        assertArrayEquals(longArrayOf(0, 25, 26, 0), vibrator().pattern)
        card(3, R.id.bg).performClick()
        idleUntil { card(1, R.id.stop).visibility != View.VISIBLE }
        assertArrayEquals(longArrayOf(0, 200, 26, 0), vibrator().pattern)
        assertEquals(listOf(3), (0 until 8).filter { grid.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.stop)?.visibility == View.VISIBLE })
        card(3, R.id.bg).performClick()
        assertFalse(vibrator().isVibrating)
        card(0, R.id.play).performClick()
        controller.pause().stop().destroy()
        assertFalse(vibrator().isVibrating)
    }

    @Test
    fun editStopsPlaybackAndOpensTheEditorWithThePattern() {
        waitForGrid()
        card(0, R.id.play).performClick()
        // Edit stops playback and starts the editor for a result, with request code 1001 and the
        // card's JSON under "patternJson".
        card(1, R.id.edit).performClick()
        assertFalse(vibrator().isVibrating)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        assertEquals(EditorActivity::class.java.name, started.intent.component!!.className)
        assertEquals(activity.adapter.data[1].toJson(), started.intent.getStringExtra("patternJson"))
        card(0, R.id.bg).performClick()
        assertTrue(vibrator().isVibrating)
        assertArrayEquals(longArrayOf(0, 1000), vibrator().pattern)
    }

    @Test
    fun aLongerListThatKeepsTheShownPatternsIsShownWhole() {
        waitForGrid()
        // The observer is a nested class reached by name through reflection, its constructor
        // taking the activity.
        @Suppress("UNCHECKED_CAST")
        val observer = Class.forName(MainActivity::class.java.name + "\$PatternListObserver").getDeclaredConstructor(MainActivity::class.java)
                .apply { isAccessible = true }.newInstance(activity) as Observer<List<PatternEntity>>
        val added = PatternEntity(9L, "Mine", Color.RED, VibrationPattern(longArrayOf(10, 20)))
        // A list that keeps every shown pattern and adds one in front is shown whole: nine items,
        // with Mine first.
        observer.onChanged(listOf(added) + activity.adapter.data)
        idleUntil { shownNames().firstOrNull() == "Mine" }
        assertEquals(9, activity.adapter.itemCount)
    }

    @Test
    fun addOpensTheEditorWithANewNumberedWhitePattern() {
        waitForGrid()
        activity.findViewById<View>(R.id.fabAdd).performClick()
        val json = shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("patternJson")
        // The new pattern has no id, a white colour, no timings, and the custom_pattern_name
        // string filled with 8.
        val expected = PatternEntity(null, activity.getString(R.string.custom_pattern_name, 8), Color.WHITE, VibrationPattern())
        assertEquals(expected, Gson().fromJson(json, PatternEntity::class.java))
    }

    @Test
    fun shareStartsAChooserWithTheShareTexts() {
        waitForGrid()
        // Share wraps a send intent in a chooser. The text is share_title filled with app_name,
        // and the subject is share_content.
        card(0, R.id.share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(activity.getString(R.string.share_title, activity.getString(R.string.app_name)), send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(activity.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun draggingACardMovesItOneSwapAtATime() {
        waitForGrid()
        val callback = touchCallback(grid)
        val names = activity.adapter.data.map { it.name }
        fun holder(position: Int) = grid.findViewHolderForAdapterPosition(position)!!
        // onMove carries one card step by step. With cards a, b, c, d, moving 0 to 3 gives b, c,
        // d, a; then moving 3 to 1 gives b, a, c, d.
        callback.onMove(grid, holder(0), holder(3))
        assertEquals(listOf(names[1], names[2], names[3], names[0]), activity.adapter.data.take(4).map { it.name })
        callback.onMove(grid, holder(3), holder(1))
        assertEquals(listOf(names[1], names[0], names[2], names[3]), activity.adapter.data.take(4).map { it.name })
    }

    @Test
    fun addButtonSlidesAwayAtTheEndOfALongList() {
        waitForGrid()
        val fab = activity.findViewById<View>(R.id.fabAdd)
        // Scrolling far down slides the add button away with a positive translation; scrolling
        // back returns it to 0.
        grid.scrollBy(0, 100_000)
        idleUntil { fab.translationY > 0 }
        grid.scrollBy(0, -100_000)
        idleUntil { fab.translationY == 0f }
    }

    @Test
    fun ratingDialogComesOnTheFifthStartAndMailsTheFeedback() {
        // Together with the activity from the field initializer these make four starts and no
        // dialog; the fifth start shows the RatingDialog.
        repeat(3) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        assertNull(ShadowDialog.getLatestDialog())
        val fifth = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(dialog.isShowing)
        // A rating of 2 with typed feedback, then submit, opens a SENDTO mail with feedback_title
        // as the subject and the typed text as the body.
        dialog.ratingBarView.rating = 2f
        dialog.findViewById<EditText>(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)!!.setText("More patterns")
        dialog.formSumbitTextView.performClick()
        val mail = shadowOf(fifth).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("feedback@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(fifth.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("More patterns", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
