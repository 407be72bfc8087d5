/*
 * Drives EditorActivity under Robolectric as a user would. open() passes a stored pattern as JSON
 * in the intent, or nothing for a blank editor. The tests then type, tap, hold the record button,
 * use the timing dialog, call the list's drag and swipe callback and pick toolbar items. Results
 * are read back from views, menu visibility, toasts, the vibrator, the result code and intent set
 * before finishing, and the database.
 */
package talrovex.vibration.massager

import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talrovex.vibration.massager.data.db.DatabaseProvider
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.VibrationPattern
import talrovex.vibration.massager.editor.EditorActivity

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by open(); every helper below reads it, so each test must call open() first.
     */
    private lateinit var activity: EditorActivity

    private fun open(pattern: PatternEntity?): EditorActivity {
        val intent = Intent(app, EditorActivity::class.java)
        // With no extra the editor starts blank, with an empty name and no timings.
        if (pattern != null) intent.putExtra(EditorActivity.ARGUMENT_PATTERN_JSON, pattern.toJson())
        activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        idleUntil { true }
        return activity
    }

    /**
     * Same data as the seeded Medium row: timings (off 0, on 100) and (off 26, on 0), and colour
     * rain, which the colour grid shows at position 8.
     */
    private fun medium() = PatternEntity(3L, "Medium", app.getColor(R.color.rain), VibrationPattern(longArrayOf(0, 100, 26, 0)))
    private fun item(id: Int) = activity.findViewById<Toolbar>(R.id.toolBar).menu.findItem(id)
    private fun menu(id: Int) = activity.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(id, 0)
    private fun timings() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Fails with a null dereference if the row at that position has no laid-out holder.
     */
    private fun timingText(position: Int, id: Int) = timings().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    private fun record() = activity.findViewById<ImageView>(R.id.recordButton)
    /**
     * Gives one "off/on" string per timing, for example "1 ms/2 ms".
     */
    private fun shownTimings() = (0 until timings().adapter!!.itemCount).map { timingText(it, R.id.offText) + "/" + timingText(it, R.id.onText) }
    /**
     * Turns shown text such as "300 ms" into 300.
     */
    private fun millis(text: String) = text.removeSuffix(" ms").toLong()
    private fun recordIcon() = shadowOf(record().drawable).createdFromResId

    /**
     * The sleep between down and up is real time, so the recorded length is at least millis;
     * press(0) still adds one timing.
     */
    private fun press(millis: Long) {
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        Thread.sleep(millis)
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleUntil { true }
    }

    private fun openTimingDialog(position: Int): AlertDialog {
        timings().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun storedPatternFillsTheScreen() {
        open(medium())
        assertEquals("Medium", activity.findViewById<EditText>(R.id.editName).text.toString())
        val colors = activity.findViewById<RecyclerView>(R.id.colorsRecyclerView)
        assertEquals(14, colors.adapter!!.itemCount)
        val checked = (0 until 14).filter { colors.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.colorCheckedImage).visibility == View.VISIBLE }
        // Exactly one of the 14 colours is checked: the one for the pattern's colour.
        assertEquals(listOf(8), checked)
        assertEquals("100 ms", timingText(0, R.id.onText))
        assertEquals("26 ms", timingText(1, R.id.offText))
        assertTrue(item(R.id.action_delete).isVisible)
        assertTrue(item(R.id.action_play).isVisible)
        assertFalse(item(R.id.action_pause).isVisible)
    }

    @Test
    fun blankPatternHidesDeletePlayAndPause() {
        open(null)
        assertEquals("", activity.findViewById<EditText>(R.id.editName).text.toString())
        assertFalse(item(R.id.action_delete).isVisible)
        assertFalse(item(R.id.action_play).isVisible)
        assertFalse(item(R.id.action_pause).isVisible)
    }

    @Test
    fun clearingTheNameShowsAnErrorAndPickingAColourMovesTheCheck() {
        open(medium())
        activity.findViewById<EditText>(R.id.editName).setText("")
        assertEquals(app.getString(R.string.input_name_error), activity.findViewById<TextInputLayout>(R.id.editNameLayout).error)
        val colors = activity.findViewById<RecyclerView>(R.id.colorsRecyclerView)
        fun check(position: Int) = colors.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.colorCheckedImage).visibility
        // Picking colour 2 moves the single check, so position 8 goes GONE and position 2 becomes
        // VISIBLE.
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { check(8) == View.GONE }
        assertEquals(View.VISIBLE, check(2))
    }

    @Test
    fun recordButtonRecordsAPauseThenAVibration() {
        open(null)
        // The first hold records a pause: row 0 gets an off time of at least 300 and an on time of
        // 0, and the icon switches to ic_vibration for the next hold.
        press(300)
        assertEquals(R.drawable.ic_vibration, recordIcon())
        assertTrue(millis(timingText(0, R.id.offText)) >= 300)
        assertEquals("0 ms", timingText(0, R.id.onText))
        // The second hold vibrates with the array (0, 1000) while the finger is down. On release
        // it stores at least 200 as row 0's on time and turns the icon back to ic_sleep.
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(vibrator().isVibrating)
        assertArrayEquals(longArrayOf(0, 1000), vibrator().pattern)
        Thread.sleep(200)
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleUntil { true }
        assertFalse(vibrator().isVibrating)
        assertTrue(millis(timingText(0, R.id.onText)) >= 200)
        assertEquals(R.drawable.ic_sleep, recordIcon())
    }

    @Test
    fun timingDialogButtonsStepEachFieldAndNeverGoBelowZero() {
        open(medium())
        // Row 0 of Medium is off 0, on 100, so minus on sleep stays at 0 and minus on vibrate
        // gives 99.
        val dialog = openTimingDialog(0)
        val sleep = dialog.findViewById<EditText>(R.id.sleepTimeEditText)!!
        val vibrate = dialog.findViewById<EditText>(R.id.vibrateTimeEditText)!!
        dialog.findViewById<View>(R.id.minusSleepTime)!!.performClick()
        assertEquals("0", sleep.text.toString())
        dialog.findViewById<View>(R.id.addSleepTime)!!.performClick()
        assertEquals("1", sleep.text.toString())
        dialog.findViewById<View>(R.id.minusVibrateTime)!!.performClick()
        assertEquals("99", vibrate.text.toString())
        dialog.findViewById<View>(R.id.addVibrateTime)!!.performClick()
        assertEquals("100", vibrate.text.toString())
        // A blank field counts as 0 for either button: add leaves "0" rather than "1", and minus
        // also writes "0".
        sleep.setText("")
        dialog.findViewById<View>(R.id.addSleepTime)!!.performClick()
        assertEquals("0", sleep.text.toString())
        vibrate.setText("")
        dialog.findViewById<View>(R.id.minusVibrateTime)!!.performClick()
        assertEquals("0", vibrate.text.toString())
    }

    @Test
    fun timingDialogRefusesTwoZerosAndSavesBlankAsZero() {
        open(medium())
        // Row 1 is off 26, on 0. Blanking off marks the sleep field invalid, and with vibrate at 0
        // the positive button shows a toast and keeps the dialog open.
        val dialog = openTimingDialog(1)
        val sleep = dialog.findViewById<EditText>(R.id.sleepTimeEditText)!!
        val vibrate = dialog.findViewById<EditText>(R.id.vibrateTimeEditText)!!
        sleep.setText("")
        vibrate.setText("0")
        assertEquals(app.getString(R.string.invalid_time), dialog.findViewById<TextInputLayout>(R.id.sleepTimeLayout)!!.error)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.either_on_or_off_must_not_be_zero), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // With vibrate at 200 the dialog closes and the blank off time is saved as 0, so row 1
        // reads 0 ms and 200 ms.
        vibrate.setText("200")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        idleUntil { timingText(1, R.id.onText) == "200 ms" }
        assertEquals("0 ms", timingText(1, R.id.offText))
    }

    @Test
    fun draggingReordersAndSwipingRemovesTimings() {
        open(PatternEntity(3L, "Two", 0, VibrationPattern(longArrayOf(1, 2, 3, 4))))
        // The two given rows plus this hold make three, and the timings then start playing.
        press(100)
        menu(R.id.action_play)
        val callback = touchCallback(timings())
        fun holder(position: Int) = timings().findViewHolderForAdapterPosition(position)!!
        // Moving row 0 onto row 1 swaps them, stops playback and resets the record icon to
        // ic_sleep.
        callback.onMove(timings(), holder(0), holder(1))
        idleUntil { true }
        assertEquals(listOf("3 ms/4 ms", "1 ms/2 ms"), shownTimings().take(2))
        assertFalse(vibrator().isVibrating)
        assertEquals(R.drawable.ic_sleep, recordIcon())
        // Another hold makes four rows. A swipe up on row 0 leaves three, with "1 ms/2 ms" first,
        // and again stops playback.
        press(100)
        menu(R.id.action_play)
        callback.onSwiped(holder(0), ItemTouchHelper.UP)
        idleUntil { true }
        assertEquals(3, shownTimings().size)
        assertEquals("1 ms/2 ms", shownTimings()[0])
        assertFalse(vibrator().isVibrating)
        assertEquals(R.drawable.ic_sleep, recordIcon())
        assertTrue(item(R.id.action_play).isVisible)
        // Swiping down also removes a row; once the last three are gone, play and pause are both
        // hidden.
        repeat(3) {
            callback.onSwiped(holder(0), ItemTouchHelper.DOWN)
            idleUntil { true }
        }
        assertFalse(item(R.id.action_play).isVisible)
        assertFalse(item(R.id.action_pause).isVisible)
    }

    @Test
    fun playPlaysTheTimingsAndPauseStops() {
        open(medium())
        menu(R.id.action_play)
        // Play passes the flattened timings to the vibrator and swaps the play and pause items.
        assertArrayEquals(longArrayOf(0, 100, 26, 0), vibrator().pattern)
        assertTrue(item(R.id.action_pause).isVisible)
        assertFalse(item(R.id.action_play).isVisible)
        menu(R.id.action_pause)
        assertFalse(vibrator().isVibrating)
        assertTrue(item(R.id.action_play).isVisible)
        assertFalse(item(R.id.action_pause).isVisible)
    }

    @Test
    fun saveRefusesAnEmptyNameOrNoTimings() {
        open(null)
        // Save checks the name before the timings. With neither, it asks for a name; with a name
        // but no timings, it asks for timings; in both cases the activity stays open.
        menu(R.id.action_save)
        assertEquals(app.getString(R.string.please_input_a_name), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.editName).setText("Mine")
        menu(R.id.action_save)
        assertEquals(app.getString(R.string.please_add_some_patterns), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun saveInsertsANewPatternWithTheChosenColour() {
        open(null)
        activity.findViewById<EditText>(R.id.editName).setText("Mine")
        press(0)
        // Colour position 3 is fire, which the saved result carries.
        activity.findViewById<RecyclerView>(R.id.colorsRecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        menu(R.id.action_save)
        idleUntil { activity.isFinishing }
        // A new pattern finishes with RESULT_CREATED and returns itself as JSON. The database then
        // holds nine rows, the last equal to the result apart from the id the database assigned.
        assertEquals(EditorActivity.RESULT_CREATED, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.save_pattern_succeed), ShadowToast.getTextOfLatestToast())
        val saved = Gson().fromJson(shadowOf(activity).resultIntent.getStringExtra(EditorActivity.ARGUMENT_PATTERN_JSON), PatternEntity::class.java)
        assertEquals("Mine" to app.getColor(R.color.fire), saved.name to saved.color)
        val stored = activity.patternDao.stored()
        assertEquals(9, stored.size)
        assertEquals(saved.copy(stored.last().id, saved.name, saved.color, saved.timings), stored.last())
    }

    @Test
    fun saveWritesAStoredPatternBack() {
        // Row 1 of the seeded data is read through a separately built database and passed in as
        // JSON.
        val slow = DatabaseProvider.buildDatabase(app).getPatternDao().stored()[1]
        open(slow)
        activity.findViewById<EditText>(R.id.editName).setText("Slower")
        menu(R.id.action_save)
        idleUntil { activity.isFinishing }
        // Saving the opened stored pattern updates it in place: RESULT_UPDATED, still eight rows,
        // and row 1 keeps its id, colour and timings under the new name.
        assertEquals(EditorActivity.RESULT_UPDATED, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.save_pattern_succeed), ShadowToast.getTextOfLatestToast())
        val stored = activity.patternDao.stored()
        assertEquals(8, stored.size)
        assertEquals(slow.copy(slow.id, "Slower", app.getColor(R.color.rain_on_window), slow.timings), stored[1])
    }

    @Test
    fun deleteRemovesAStoredPattern() {
        val slow = DatabaseProvider.buildDatabase(app).getPatternDao().stored()[1]
        open(slow)
        menu(R.id.action_delete)
        idleUntil { activity.isFinishing }
        // Delete finishes with RESULT_DELETED, and no row with that id is left.
        assertEquals(EditorActivity.RESULT_DELETED, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.delete_pattern_succeed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.patternDao.stored().any { it.id == slow.id })
    }

    @Test
    fun upOrBackStopsVibrationAndCloses() {
        open(medium())
        menu(R.id.action_play)
        // Both the home item and back stop vibration and finish; the second open() builds a fresh
        // activity for the back case.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertFalse(vibrator().isVibrating)
        assertTrue(activity.isFinishing)
        open(medium())
        menu(R.id.action_play)
        activity.onBackPressed()
        assertFalse(vibrator().isVibrating)
        assertTrue(activity.isFinishing)
    }
}
