/*
 * Lets the user build or edit a vibration pattern: a name, one color from a fixed palette and an
 * ordered list of timings, each holding an off and an on duration. A pattern arrives as JSON in
 * the launching intent, or a blank one is made when none is given. Name edits replace
 * patternEntity with a copy. The timing list itself is shared with TimingAdapter and is changed in
 * place by the record button, the edit dialog, drag and swipe. Save and delete run the DAO call on
 * a background thread, then return to the main thread to report a result code (and, after a save,
 * the pattern as JSON) before finishing.
 */
package talrovex.vibration.massager.editor

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import talrovex.vibration.massager.App
import talrovex.vibration.massager.R
import talrovex.vibration.massager.control.OnItemClickListener
import talrovex.vibration.massager.control.VibrationController
import talrovex.vibration.massager.control.logClickEvent
import talrovex.vibration.massager.data.db.PatternDao
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.Timing
import talrovex.vibration.massager.data.db.VibrationPattern
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_pattern_editor.*
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg
import org.jetbrains.anko.dip
import java.util.Collections
import javax.inject.Inject

class EditorActivity : AppCompatActivity() {

    /**
     * ARGUMENT_PATTERN_JSON is the extra key both for the pattern handed in and for the pattern
     * sent back with RESULT_UPDATED or RESULT_CREATED; RESULT_DELETED is sent with no data.
     */
    companion object {
        const val ARGUMENT_PATTERN_JSON = "patternJson"
        const val RESULT_DELETED = 2
        const val RESULT_UPDATED = 3
        const val RESULT_CREATED = 4
    }

    @Inject
    lateinit var myVibrator: VibrationController
    @Inject
    lateinit var patternDao: PatternDao
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned in onCreateOptionsMenu; setPlayPauseVisible and updateMenuState read them, so those
     * helpers only work once the menu has been created.
     */
    lateinit var pauseMenuItem: MenuItem
    lateinit var playMenuItem: MenuItem
    /**
     * Replaced by a copy on every name edit and on save. Each copy is handed the current timings
     * object, which is also TimingAdapter's data, so timing edits are made in place rather than by
     * copying.
     */
    private lateinit var patternEntity: PatternEntity
    private lateinit var adapter: TimingAdapter
    /**
     * Holds the palette selection; its color is written into patternEntity only when saving.
     */
    private lateinit var colorAdapter: ColorAdapter


    // 0 - recording sleep time, 1 - recording vibration time
    private var mode: Int = 0

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pattern_editor)
        // Fills the @Inject fields; nothing above this line uses them.
        App.component.inject(this)

        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val patternJson = intent.getStringExtra(ARGUMENT_PATTERN_JSON)
        // TextUtils.isEmpty is true for null as well as "", so a missing extra also means a new
        // pattern.
        if (!TextUtils.isEmpty(patternJson)) {
            patternEntity = Gson().fromJson(patternJson, PatternEntity::class.java)
            // The field is filled here, before the watcher below is attached, so this initial
            // setText does not trigger a copy or an error.
            editName.setText(patternEntity.name)
        } else {
            // A null id and color -1 mark a fresh entity. ColorAdapter looks -1 up in the palette
            // and, when no entry resolves to it, preselects the first color.
            patternEntity = PatternEntity(null, "", -1, VibrationPattern())
        }

        // Keeps patternEntity.name in step with the field on every edit and shows an error while
        // it is empty. Save checks the same name, so an empty field blocks saving.
        editName.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    editNameLayout.error = getString(R.string.input_name_error)
                    patternEntity = patternEntity.copy(patternEntity.id, "", patternEntity.color, patternEntity.timings)
                } else {
                    editNameLayout.error = ""
                    patternEntity = patternEntity.copy(patternEntity.id, s.toString(), patternEntity.color, patternEntity.timings)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Both lists are built from patternEntity, so they must be set up after it is assigned
        // above.
        setupColorList()
        setupTimingList()

        // Captured by the touch lambda and shared between its DOWN and UP branches.
        var startTime = 0L
        // Press-and-hold recorder that measures how long each press lasts. In mode 0 the press is
        // silent and its length becomes a new Timing's first constructor value. In mode 1
        // myVibrator.play() runs on press and stop() on release, and the length becomes that
        // timing's onDuration. Example: hold 1500 ms, release, then hold 300 ms. One Timing is
        // appended with 1500 and 0, its onDuration then becomes 300, and mode is back at 0.
        recordButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startTime = System.currentTimeMillis()
                    // Whatever was playing from the menu is interrupted by the stop or play below,
                    // so the menu returns to showing play.
                    setPlayPauseVisible(true)

                    when (mode) {
                        0 -> {
                            myVibrator.stop()
                            recordButton.startAnimation(AnimationUtils.loadAnimation(this@EditorActivity,
                                    R.anim.sleeping))
                        }
                        else -> {
                            myVibrator.play()
                            recordButton.startAnimation(AnimationUtils.loadAnimation(this@EditorActivity,
                                    R.anim.vibrating))
                        }
                    }
                    // Consuming DOWN is required for the view to send the matching UP or CANCEL to
                    // this listener.
                    true
                }
                // CANCEL is treated like UP, so an interrupted gesture still records its length
                // and flips the mode.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    firebaseAnalytics.logClickEvent("EditorActivity", "click_record_fab")

                    val duration = System.currentTimeMillis() - startTime
                    recordButton.clearAnimation()
                    when (mode) {
                        0 -> {
                            // The second value starts at 0; the next mode-1 press sets onDuration
                            // on this same last entry.
                            val timing = Timing(duration, 0L)
                            patternEntity.timings.add(timing)
                            // The icon shows which half the next press will record.
                            recordButton.setImageResource(R.drawable.ic_vibration)

                            // The new entry is the last one, so lastIndex addresses it; the list
                            // is scrolled there to keep it in view.
                            adapter.notifyItemChanged(adapter.data.lastIndex)
                            recyclerView.scrollToPosition(adapter.data.lastIndex)

                            mode = 1
                        }
                        else -> {
                            myVibrator.stop()
                            // last() throws on an empty list. Mode 1 is only reached after a
                            // mode-0 release has appended an entry, and resetRecordButton returns
                            // to mode 0 after any swipe or move.
                            patternEntity.timings.last().onDuration = duration
                            adapter.notifyItemChanged(adapter.data.lastIndex)
                            recordButton.setImageResource(R.drawable.ic_sleep)

                            mode = 0
                        }
                    }

                    true
                }
                else -> super.onTouchEvent(event)
            }
        }
    }

    private fun setupColorList() {
        // Cells are one seventh of the screen width to fit the seven-column grid. For example, a
        // 1080 px wide screen gives 154 px cells, since integer division drops the remainder.
        colorAdapter = ColorAdapter(patternEntity.color, resources.displayMetrics.widthPixels / 7)
        colorsRecyclerView.layoutManager = GridLayoutManager(this, 7)
        colorsRecyclerView.adapter = colorAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor, menu)
        val deleteMenuItem = menu.findItem(R.id.action_delete)
        // Delete only applies to an entity that is already stored, so it is hidden for a new one.
        deleteMenuItem.isVisible = !patternEntity.isNew()
        // Stored for later toggling by setPlayPauseVisible and updateMenuState.
        pauseMenuItem = menu.findItem(R.id.action_pause)
        playMenuItem = menu.findItem(R.id.action_play)

        // With no timings there is nothing to play, so both play and pause start hidden.
        updateMenuState(!patternEntity.timings.isEmpty())
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each handled item logs a click and returns true; unhandled ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                firebaseAnalytics.logClickEvent("EditorActivity", "click_action_home")
                // No setResult here, so the caller receives the Activity's default result,
                // RESULT_CANCELED.
                stopAndFinish()
                return true
            }
            R.id.action_delete -> {
                firebaseAnalytics.logClickEvent("EditorActivity", "click_action_delete")

                // Besides matching the hidden menu item, this check guards the id!! below, which
                // needs a stored id.
                if (!patternEntity.isNew()) {
                    // async(UI) runs on the main thread and bg moves the DAO call off it. Because
                    // await suspends without blocking, the toasts, setResult and finish all run
                    // back on the main thread.
                    async(UI) {
                        val deferred = bg {
                            patternDao.deleteById(patternEntity.id!!)
                        }

                        val number = deferred.await()

                        // The deleted row count is the only success signal; with 0 rows the editor
                        // stays open.
                        if (number > 0) {
                            myVibrator.stop()
                            Toast.makeText(this@EditorActivity, R.string.delete_pattern_succeed, Toast.LENGTH_SHORT).show()
                            setResult(RESULT_DELETED)
                            finish()
                        } else {
                            Toast.makeText(this@EditorActivity, R.string.delete_pattern_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                return true
            }
            R.id.action_save -> {
                firebaseAnalytics.logClickEvent("EditorActivity", "click_action_save")

                // Checks run in order: name first, then at least one timing, then an update for
                // stored entities or an insert for new ones. Each failed check only shows a toast
                // and keeps the editor open.
                if (patternEntity.name.isEmpty()) {
                    Toast.makeText(this, R.string.please_input_a_name, Toast.LENGTH_SHORT).show()
                } else if (patternEntity.timings.size <= 0) {
                    Toast.makeText(this, R.string.please_add_some_patterns, Toast.LENGTH_SHORT).show()
                } else if (!patternEntity.isNew()) {
                    async(UI) {
                        val deferred = bg {
                            // The palette choice is merged into the entity only here, just before
                            // persisting, and this same entity is what the result JSON carries.
                            patternEntity = patternEntity.copy(patternEntity.id, patternEntity.name, colorAdapter.selectedColor, patternEntity.timings)
                            patternDao.update(patternEntity)
                        }

                        val number = deferred.await()

                        // update reports the number of changed rows; more than 0 means success.
                        if (number > 0) {
                            myVibrator.stop()
                            Toast.makeText(this@EditorActivity, R.string.save_pattern_succeed, Toast.LENGTH_SHORT).show()
                            val intent = Intent().apply {
                                putExtra(ARGUMENT_PATTERN_JSON, patternEntity.toJson())
                            }
                            setResult(RESULT_UPDATED, intent)
                            finish()
                        } else {
                            Toast.makeText(this@EditorActivity, R.string.save_pattern_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    async(UI) {
                        val deferred = bg {
                            patternEntity = patternEntity.copy(patternEntity.id, patternEntity.name, colorAdapter.selectedColor, patternEntity.timings)
                            patternDao.insert(patternEntity)
                        }

                        // The returned id is only compared with 0 to judge success.
                        val id = deferred.await()

                        if (id > 0) {
                            myVibrator.stop()
                            Toast.makeText(this@EditorActivity, R.string.save_pattern_succeed, Toast.LENGTH_SHORT).show()
                            val intent = Intent().apply {
                                putExtra(ARGUMENT_PATTERN_JSON, patternEntity.toJson())
                            }
                            // The caller tells a new pattern from an edited one by RESULT_CREATED
                            // versus RESULT_UPDATED.
                            setResult(RESULT_CREATED, intent)
                            finish()
                        } else {
                            Toast.makeText(this@EditorActivity, R.string.save_pattern_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                return true
            }
            R.id.action_pause -> {
                firebaseAnalytics.logClickEvent("EditorActivity", "click_action_pause")

                // Stopping playback puts the menu back in its idle state: play visible, pause
                // hidden.
                item.isVisible = false
                setPlayPauseVisible(true)
                myVibrator.stop()
                return true
            }
            R.id.action_play -> {
                firebaseAnalytics.logClickEvent("EditorActivity", "click_action_play")

                item.isVisible = false
                // Shows pause while the pattern plays; with no timings only a toast appears and
                // nothing is played.
                setPlayPauseVisible(false)
                if (!patternEntity.timings.isEmpty()) {
                    myVibrator.play(patternEntity.timings)
                } else {
                    Toast.makeText(this, R.string.please_add_some_patterns, Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back takes the same path as the home button: stop the vibrator, then finish with no
        // result set.
        stopAndFinish()
    }

    /**
     * Exactly one of the two items ends up visible: true shows play (idle), false shows pause
     * (playing).
     */
    private fun setPlayPauseVisible(isPlay: Boolean) {
        if (isPlay) {
            playMenuItem.isVisible = true
            pauseMenuItem.isVisible = false
        } else {
            playMenuItem.isVisible = false
            pauseMenuItem.isVisible = true
        }
    }

    /**
     * Called when the timing list may have become empty. With no timings both items are hidden;
     * otherwise the idle state is shown.
     */
    private fun updateMenuState(isEnable: Boolean) {
        if (isEnable) {
            setPlayPauseVisible(true)
        } else {
            playMenuItem.isVisible = false
            pauseMenuItem.isVisible = false
        }
    }

    /**
     * After the list is reordered or shortened, the last entry may not be the one being recorded.
     * Recording therefore restarts in mode 0, and the next press begins a new timing.
     */
    private fun resetRecordButton() {
        mode = 0
        recordButton.setImageResource(R.drawable.ic_sleep)
    }

    private fun setupTimingList() {
        // The adapter keeps a reference to patternEntity.timings, so the record button, the edit
        // dialog and the drag and swipe callbacks all change the same list.
        adapter = TimingAdapter(patternEntity.timings)
        adapter.listener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                showTimingDialog(position)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // dip converts 8 dp to pixels for the current screen density.
        val spacingInPixels = dip(8)
        recyclerView.addItemDecoration(SpacingDecoration(spacingInPixels))
        // Attaching the helper is what enables DragSwipeCallback's drag and swipe handling on this
        // list.
        val itemTouchHelper = ItemTouchHelper(DragSwipeCallback())
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Opens a dialog to edit one timing: the sleep field edits offDuration and the vibrate field
     * edits onDuration. The Timing object taken from the list is changed in place, and only when
     * OK passes validation.
     */
    private fun showTimingDialog(position: Int) {
        val timing = adapter.data[position]
        val contentView = layoutInflater.inflate(R.layout.dialog_modify_timing, null)
        // Both fields are prefilled from the timing's current values.
        contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).setText("${timing.offDuration}")
        contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A blank field only shows an error; the OK handler below reads blank as 0.
                if (s.isNullOrBlank()) {
                    contentView.findViewById<TextInputLayout>(R.id.sleepTimeLayout).error = getString(R.string.invalid_time)
                } else {
                    contentView.findViewById<TextInputLayout>(R.id.sleepTimeLayout).error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // A blank field becomes "0" rather than 1. Otherwise the text is parsed as an Int and
        // increased by one, so "250" becomes "251".
        contentView.findViewById<ImageView>(R.id.addSleepTime).setOnClickListener {
            if (contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).text?.isBlank() ?: true) {
                contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).setText("0")
            } else {
                contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).setText(
                        "${contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).text.toString().toInt() + 1}")
            }
        }

        contentView.findViewById<ImageView>(R.id.minusSleepTime).setOnClickListener {
            if (contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).text?.isBlank() ?: true) {
                contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).setText("0")
            } else {
                // Decreasing is clamped at 0: "1" becomes "0", and "0" stays "0".
                val text = (contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).text.toString().toInt() - 1)
                        .let { if (it >= 0) it else 0 }
                contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).setText("$text")
            }
        }

        // The vibrate field and its plus and minus buttons follow the same rules as the sleep
        // field above.
        contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).setText("${timing.onDuration}")
        contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    contentView.findViewById<TextInputLayout>(R.id.vibrateTimeLayout).error = getString(R.string.invalid_time)
                } else {
                    contentView.findViewById<TextInputLayout>(R.id.vibrateTimeLayout).error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        contentView.findViewById<ImageView>(R.id.addVibrateTime).setOnClickListener {
            if (contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).text?.isBlank() ?: true) {
                contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).setText("0")
            } else {
                contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).setText(
                        "${contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).text.toString().toInt() + 1}")
            }
        }

        contentView.findViewById<ImageView>(R.id.minusVibrateTime).setOnClickListener {
            if (contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).text?.isBlank() ?: true) {
                contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).setText("0")
            } else {
                val text = (contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).text.toString().toInt() - 1)
                        .let { if (it >= 0) it else 0 }
                contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).setText("$text")
            }
        }

        // OK gets a no-op listener so the button exists. Its real handler is set on the shown
        // dialog below and replaces the default behaviour of dismissing on any click, so a
        // rejected entry keeps the dialog open.
        val dialog = AlertDialog.Builder(this)
                .setCancelable(true)
                .setView(contentView)
                .setPositiveButton(R.string.ok, ConfirmNoOpListener)
                .setNegativeButton(R.string.cancel, CancelNoOpListener)
                .show()

        // getButton only returns the button after show(), which is why this listener is attached
        // here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val sleepTimeStr = contentView.findViewById<TextInputEditText>(R.id.sleepTimeEditText).text.toString()
            val vibrateTimeStr = contentView.findViewById<TextInputEditText>(R.id.vibrateTimeEditText).text.toString()
            // Blank fields count as 0 ms.
            val sleepTime = if (sleepTimeStr.isBlank()) 0L else sleepTimeStr.toLong()
            val vibrateTime = if (vibrateTimeStr.isBlank()) 0L else vibrateTimeStr.toLong()
            // A timing needs at least one non-zero half. Sleep blank with vibrate "250" is
            // accepted as off 0 and on 250, while both blank or both 0 are refused with a toast.
            if (sleepTime == 0L && vibrateTime == 0L) {
                Toast.makeText(this, R.string.either_on_or_off_must_not_be_zero, Toast.LENGTH_SHORT).show()
            } else {
                timing.onDuration = vibrateTime
                timing.offDuration = sleepTime
                // Only this row is rebound, and the dialog closes only on success.
                adapter.notifyItemChanged(position)
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows one row per timing with its on and off durations. The data parameter defaults to an
     * empty VibrationPattern, but setupTimingList passes patternEntity.timings.
     */
    private class TimingAdapter(val data: VibrationPattern = VibrationPattern()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set by setupTimingList; row clicks are ignored while it is null.
         */
        var listener: OnItemClickListener? = null

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createTimingViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindTiming(holder as TimingViewHolder, position)
        }

        private fun createTimingViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
            val context = parent.context
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the item root's layout attributes are not turned into
            // layout params here.
            val itemView = layoutInflater.inflate(R.layout.item_timing, null)
            val holder = TimingViewHolder(itemView)
            // The position is read from the holder at click time, not captured at creation, so it
            // still matches the row after moves and removals.
            itemView.setOnClickListener { _ ->
                listener?.onItemClick(itemView, holder.adapterPosition)
            }
            return holder
        }

        private fun bindTiming(holder: TimingViewHolder, position: Int) {
            val timing = data[position]
            val context = holder.onText.context
            // Both texts use the n_ms format string with the duration as its argument.
            holder.onText.text = context.getString(R.string.n_ms, timing.onDuration)
            holder.offText.text = context.getString(R.string.n_ms, timing.offDuration)
        }
    }

    // drag sideways to reorder, swipe up or down to remove
    private inner class DragSwipeCallback : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.START or ItemTouchHelper.END,
            ItemTouchHelper.UP or ItemTouchHelper.DOWN) {
        /**
         * Moves the dragged entry from `from` to `to` by swapping neighbours one step at a time,
         * which keeps the other entries in order. Example: from 1 to 3 swaps (1,2) then (2,3), so
         * the old items 2 and 3 shift to 1 and 2. From 3 to 1 swaps (3,2) then (2,1); equal
         * positions swap nothing.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            if (from < to) {
                for (index in from until to) {
                    Collections.swap(adapter.data, index, index + 1)
                }
            } else if (from >= to + 1) {
                for (index in from downTo to + 1) {
                    Collections.swap(adapter.data, index, index - 1)
                }
            }
            adapter.notifyItemMoved(from, to)
            // Any reorder also stops playback, returns the menu to idle and resets the record
            // button to mode 0.
            myVibrator.stop()
            setPlayPauseVisible(true)
            resetRecordButton()
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            return true
        }

        /**
         * Removes the swiped timing from the shared list, which is also patternEntity.timings.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            adapter.data.removeAt(position)
            adapter.notifyItemRemoved(position)
            resetRecordButton()
            myVibrator.stop()


            // If the last timing was removed, play and pause are both hidden.
            updateMenuState(!patternEntity.timings.isEmpty())
        }
    }

    /**
     * Looks up the two text views once per row so binding does not search again.
     */
    private class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val onText: TextView = itemView.findViewById(R.id.onText)
        val offText: TextView = itemView.findViewById(R.id.offText)
    }


    /**
     * Palette of 14 colors shown as square cells; it is an inner class so it can resolve colors
     * through the Activity's resources. The selection is kept as an index into colors and turned
     * into a color int only when read.
     */
    private inner class ColorAdapter(initialColor: Int, private val colorSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val colors = listOf(
                R.color.cafe,
                R.color.car,
                R.color.creek,
                R.color.fire,
                R.color.forest,
                R.color.leaves,
                R.color.night,
                R.color.ocean,
                R.color.rain,
                R.color.rain_on_window,
                R.color.thunders,
                R.color.train,
                R.color.whitenoise,
                R.color.wind
        )
        var selectedIndex: Int

        init {
            // Resolves every palette resource to a color int and looks up initialColor among them,
            // because the entity stores the resolved int from selectedColor, not a resource id.
            selectedIndex = colors.map { resources.getColor(it) }.indexOf(initialColor)
            // No match, including any stored color outside the palette, selects the first color.
            if (selectedIndex == -1) {
                selectedIndex = 0
            }
        }

        /**
         * Resolved on every read, so it always reflects the current selectedIndex.
         */
        val selectedColor: Int
            get() = resources.getColor(colors[selectedIndex])

        override fun getItemCount(): Int {
            return colors.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createColorViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindColor(holder as ColorViewHolder, position)
        }

        private fun createColorViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val context = parent.context
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = layoutInflater.inflate(R.layout.item_color, null)
            val holder = ColorViewHolder(itemView)
            // Each cell is colorSize square, one seventh of the screen width.
            holder.colorBg.layoutParams.height = colorSize
            holder.colorBg.layoutParams.width = colorSize
            itemView.setOnClickListener { _ ->
                val oldSelectedIndex = selectedIndex
                selectedIndex = holder.adapterPosition
                notifyItemChanged(oldSelectedIndex)
                notifyItemChanged(selectedIndex)
            }
            return holder
        }

        private fun bindColor(holder: ColorViewHolder, position: Int) {
            holder.colorBg.setBackgroundResource(colors[position])
            if (position == selectedIndex) {
                holder.colorCheckedImage.visibility = View.VISIBLE
            } else {
                holder.colorCheckedImage.visibility = View.GONE
            }
        }
    }

    private class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorBg: View = itemView.findViewById(R.id.colorBg)
        val colorCheckedImage: ImageView = itemView.findViewById(R.id.colorCheckedImage)
    }


    /**
     * Gives the first item spacing on both sides and every other item spacing only on its right.
     * The row therefore starts with one spacing and neighbours sit one spacing apart: with 8 dp, 8
     * | item0 | 8 | item1 | 8.
     */
    private class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(spacing, 0, spacing, 0)
            } else {
                outRect.set(0, 0, spacing, 0)
            }
        }
    }

    /**
     * Stops the vibrator before finishing and sets no result; both the home button and back use
     * it.
     */
    private fun stopAndFinish() {
        myVibrator.stop()
        finish()
    }
}
