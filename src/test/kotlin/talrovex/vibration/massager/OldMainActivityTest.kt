/*
 * Robolectric tests for OldMainActivity that touch and click its views, then read the shadow
 * vibrator from vibrator() and the visibility of the overlay views. They cover three things: the
 * instant area, which vibrates only while pressed; the nine preset buttons, each of which starts a
 * looping pattern and shows its own overlay; and the ad banner, which is loaded and then destroyed
 * with the activity.
 */
package talrovex.vibration.massager

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.facebook.ads.AdView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OldMainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, already
     * created, started and resumed by setup().
     */
    private val controller = Robolectric.buildActivity(OldMainActivity::class.java).setup()
    private val activity: OldMainActivity = controller.get()
    /**
     * The order matches the buttons that buttons() finds, so overlays[index] is the overlay of the
     * index-th preset.
     */
    private val overlays = listOf(R.id.continueslyOverlay, R.id.slowOverlay, R.id.mediumOverlay, R.id.fastOverlay,
            R.id.cervicalOverlay, R.id.shitasuOverlay, R.id.swedishOverlay, R.id.thaiOverlay, R.id.deepOverlay)

    private fun shownOverlays() = (overlays + R.id.instantOverlay).filter { activity.findViewById<View>(it).visibility == View.VISIBLE }

    /**
     * Depth-first, in child order, so the list follows layout order.
     */
    private fun buttons(group: ViewGroup): List<Button> = (0 until group.childCount).map { group.getChildAt(it) }
            .flatMap { if (it is Button) listOf(it) else if (it is ViewGroup) buttons(it) else listOf() }

    @Test
    fun holdingTheInstantAreaVibratesUntilRelease() {
        val instant = activity.findViewById<View>(R.id.instantLayout)
        instant.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(vibrator().isVibrating)
        // Android pattern: wait 0 ms, vibrate 1000 ms, then pause 0 ms.
        assertArrayEquals(longArrayOf(0, 1000, 0), vibrator().pattern)
        assertEquals(listOf(R.id.instantOverlay), shownOverlays())
        instant.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertFalse(vibrator().isVibrating)
        assertEquals(listOf<Int>(), shownOverlays())
    }

    @Test
    fun eachPresetTogglesItsLoopingPatternAndOverlay() {
        val presets = buttons(activity.window.decorView as ViewGroup)
        assertEquals(9, presets.size)
        val patterns = presets.mapIndexed { index, button ->
            button.performClick()
            assertTrue(vibrator().isVibrating)
            // A repeat index of 0 loops the whole pattern.
            assertEquals(0, vibrator().repeat)
            assertEquals(listOf(overlays[index]), shownOverlays())
            vibrator().pattern.toList()
        }
        assertEquals(listOf(0L, 1000L, 0L), patterns[0])
        assertEquals(listOf(0L, 25L, 26L, 0L), patterns[1])
        // Nine patterns with eight distinct means exactly one pattern is shared by two presets.
        assertEquals(8, patterns.distinct().size)
        // The last preset is still running, so a second click turns it off.
        presets[8].performClick()
        assertFalse(vibrator().isVibrating)
        assertEquals(listOf<Int>(), shownOverlays())
        presets[0].performClick()
        controller.pause().stop().destroy()
        assertFalse(vibrator().isVibrating)
    }

    @Test
    fun adBannerIsLoadedOnCreateAndDestroyedOnDestroy() {
        val banner = activity.findViewById<LinearLayout>(R.id.adView).getChildAt(0) as AdView
        assertTrue(banner.isLoaded)
        assertFalse(banner.isDestroyed)
        controller.pause().stop().destroy()
        assertTrue(banner.isDestroyed)
    }
}
