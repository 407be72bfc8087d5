package talrovex.vibration.massager

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator
import talrovex.vibration.massager.data.db.PatternDao
import talrovex.vibration.massager.data.db.PatternEntity
import java.time.Duration

/** Runs the main looper, letting database threads work, until done() holds (at least once). */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    do {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    } while (!done())
}

/** The shadow of the vibrator that App hands to the screens. */
fun vibrator(): ShadowVibrator =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

/** Runs the block off the main thread, as the screens do with the database, and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(block) }
    thread.start()
    thread.join()
    return result!!.getOrThrow()
}

/** The callback of the ItemTouchHelper that a screen attached to the list, as dragging and swiping reach it. */
fun touchCallback(list: RecyclerView): ItemTouchHelper.Callback {
    val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
    return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
}

/** What the database holds now, read through the DAO's LiveData. */
fun PatternDao.stored(): List<PatternEntity> {
    val live = getAll()
    var list: List<PatternEntity>? = null
    val observer = Observer<List<PatternEntity>> { list = it }
    live.observeForever(observer)
    idleUntil { list != null }
    live.removeObserver(observer)
    return list!!
}
