package talrovex.vibration.massager

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talrovex.vibration.massager.patterns.MainActivity
import java.time.Duration

/**
 * The start: Robolectric hosts the app as a device would. It creates the manifest's App, starts
 * MainActivity as the launcher does, runs the main looper until the grid is filled from the
 * database, and prints the names the grid shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 10_000
        while (grid.childCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        for (i in 0 until grid.childCount) {
            println(grid.getChildAt(i).findViewById<TextView>(R.id.name).text)
        }
    }
}
