/*
 * Shows the stored vibration patterns as a two-column grid of cards, where the user can play,
 * stop, edit, share and drag them into a new order. Patterns arrive from the DAO's LiveData
 * through PatternListObserver, which diffs them into PatternAdapter. Card taps first flip the play
 * and stop icons in the holder, then update the adapter's selection, and then reach the activity's
 * listener, which drives the vibration controller and tracks currentPosition. openEditor clears
 * the selection, stops vibration and opens the editor for a result, passing the pattern as JSON.
 * The add button creates a blank pattern and sends it down the same editor path.
 */
package talrovex.vibration.massager.patterns

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import talrovex.vibration.massager.App
import talrovex.vibration.massager.R
import talrovex.vibration.massager.control.AnalyticsLogger
import talrovex.vibration.massager.control.OnItemClickListener
import talrovex.vibration.massager.control.VibrationController
import talrovex.vibration.massager.data.db.PatternDao
import talrovex.vibration.massager.data.db.PatternEntity
import talrovex.vibration.massager.data.db.VibrationPattern
import talrovex.vibration.massager.editor.EditorActivity
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import io.fabric.sdk.android.Fabric
import com.codemybrainsout.ratingdialog.RatingDialog
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.email
import org.jetbrains.anko.share
import org.jetbrains.anko.startActivityForResult
import java.util.Collections

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Number of grid columns; SpacingItemDecoration also uses it to find the first row and the
         * left column.
         */
        private var spanCount = 2
        private var logTag = "MainActivity"
    }

    lateinit var patternDao: PatternDao
    lateinit var myVibrator: VibrationController
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Index of the pattern last sent to the editor. It is -1 for a new pattern, because indexOf
     * finds nothing, and null until the editor has been opened.
     */
    private var pendingPosition: Int? = null

    val adapter = PatternAdapter()
    /**
     * Adapter position of the pattern the activity last started playing, or -1 when nothing is
     * playing.
     */
    var currentPosition = -1;

    private fun loadAdBanner() {
        val adRequest = AdRequest.Builder()
                .build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * Stops any playback and resets both selection trackers before leaving, so that no card is
     * left showing a stop icon for a vibration that has ended.
     */
    fun openEditor(patternEntity: PatternEntity) {
        adapter.clearSelection()
        myVibrator.stop()
        currentPosition = -1
        pendingPosition = adapter.data.indexOf(patternEntity)
        startActivityForResult<EditorActivity>(1001, EditorActivity.ARGUMENT_PATTERN_JSON to patternEntity.toJson())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 is the request code that openEditor passes to startActivityForResult.
        if (requestCode == 1001) {
            when (resultCode) {
                EditorActivity.RESULT_DELETED -> {
                    val pos = pendingPosition
                    if (pos != null) {
                        if (pos >= 0) {
                        }
                    }
                }
                EditorActivity.RESULT_UPDATED -> {
                    val pos = pendingPosition
                    if (pos != null) {
                        if (pos >= 0) {
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patterns)

        Fabric.with(this, Crashlytics())

        App.component.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolBar))

        // The adapter calls this listener after it has already swapped the card's icons and
        // selection. This code only has to keep currentPosition, the analytics events and the
        // vibrator in step.
        adapter.listener = object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val pat = adapter.data[position]

                when (v.id) {
                    R.id.stop -> {
                        currentPosition = -1
                        AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_stop", pat.name)
                        myVibrator.stop()
                    }
                    R.id.play -> {
                        currentPosition = position
                        AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_play", pat.name)
                        myVibrator.play(pat.timings)
                    }
                    // A background tap toggles playback. Tapping the playing card stops it, and
                    // tapping any other card starts that card's pattern, which takes over from
                    // whatever was playing.
                    R.id.bg -> {
                        AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_bg")
                        if (currentPosition != position) {
                            myVibrator.play(pat.timings)
                            currentPosition = position
                        } else {
                            myVibrator.stop()
                            currentPosition = -1
                        }
                    }
                    R.id.edit -> {
                        AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_edit", pat.name)
                        openEditor(pat)
                    }
                    R.id.share -> {
                        AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_share")
                        share(
                                getString(R.string.share_title, getString(R.string.app_name)),
                                getString(R.string.share_content))
                    }
                }
            }
        }

        // The grid column count must match spanCount, because the spacing decoration works out
        // columns from it.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacingItemDecoration(dip(8)))

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrollStateChanged(view: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(view, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // hide the add button once the list is scrolled to its end
                if (recyclerView.computeVerticalScrollRange() > recyclerView.height &&
                        !recyclerView.canScrollVertically(1)) {
                    findViewById<FloatingActionButton>(R.id.fabAdd).animate()
                            .translationY((findViewById<FloatingActionButton>(R.id.fabAdd).height * 2.5f))
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                } else {
                    findViewById<FloatingActionButton>(R.id.fabAdd).animate()
                            .translationY(0f)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                }
            }

        })

        // Enables drag-to-reorder through ItemMoveCallback. The new order is kept in adapter.data
        // only.
        ItemTouchHelper(ItemMoveCallback()).run {
            attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        }

        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            AnalyticsLogger.logClickEvent(firebaseAnalytics, logTag, "click_add")
            // The id is null and the name is built from the current pattern count, so with 4
            // patterns the name format gets 4.
            openEditor(PatternEntity(null, getString(R.string.custom_pattern_name, adapter.data.size), Color.WHITE, VibrationPattern()))
        }

        // Every emission of the pattern list is diffed into the adapter by PatternListObserver.
        // The activity is the lifecycle owner, so delivery follows its lifecycle.
        patternDao
                .getAll()
                .observe(this, PatternListObserver())

        loadAdBanner()

        RatingDialog.Builder(this)
                .threshold(5f)
                .session(5)
                .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                    override fun onFormSubmitted(message: String) {
                        email("feedback@app.example", getString(R.string.feedback_title), message)
                    }
                })
                .build()
                .show()
    }

    override fun onDestroy() {
        // Stops the vibrator before teardown, so a playing pattern does not keep running after the
        // screen is gone.
        myVibrator.stop()
        super.onDestroy()
        patternDao
                .getAll()
                .removeObservers(this)
    }

    /**
     * With spacing s, every card gets s on its left and bottom, and cards in the first row also
     * get s on top. Left-column cards get no right inset, while right-column cards get s on the
     * right. For example, position 0 gets (s, s, 0, s) and position 3 gets (s, 0, s, s), so the
     * gap between columns is s and each outer edge is s.
     */
    private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view);

            var topSpacing = 0
            if (position < spanCount) {
                topSpacing = spacing
            }

            if (position % spanCount == 0) {
                outRect.set(spacing, topSpacing, 0, spacing)
            } else {
                outRect.set(spacing, topSpacing, spacing, spacing)
            }
        }
    }

    /**
     * Holds the card views and switches which of the play and stop icons is shown. Each branch of
     * onClick leaves exactly one of the two visible. PatternAdapter later replaces the click
     * listeners set here and calls onClick directly from its own lambdas.
     */
    class PatternViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val bgView: View = itemView.findViewById(R.id.bg)
        val playButton: ImageView = itemView.findViewById<ImageView>(R.id.play).apply { setOnClickListener(this@PatternViewHolder) }
        val stopButton: ImageView = itemView.findViewById<ImageView>(R.id.stop).apply { setOnClickListener(this@PatternViewHolder) }

        init {
            itemView.findViewById<View>(R.id.bg).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.play -> {
                    playButton.visibility = View.INVISIBLE
                    stopButton.visibility = View.VISIBLE
                }
                R.id.stop -> {
                    playButton.visibility = View.VISIBLE
                    stopButton.visibility = View.INVISIBLE
                }
                R.id.bg -> {
                    // A background tap flips whichever icon is showing, so the icons mirror the
                    // toggle done in the activity's bg branch.
                    if (playButton.visibility == View.INVISIBLE) {
                        playButton.visibility = View.VISIBLE
                        stopButton.visibility = View.INVISIBLE
                    } else {
                        playButton.visibility = View.INVISIBLE
                        stopButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Keeps the pattern list and selectedPosition, which is the one card meant to show the stop
     * icon, or -1 for none.
     */
    class PatternAdapter : RecyclerView.Adapter<PatternViewHolder>() {
        val data: MutableList<PatternEntity> = mutableListOf()

        var listener: OnItemClickListener? = null

        private var selectedPosition: Int = -1

        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternViewHolder {
            // The item view is inflated with no parent, so the root's layout params come from the
            // RecyclerView rather than from the XML.
            val itemView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_pattern, null)
            val holder = PatternViewHolder(itemView).apply {
                // The order is: flip this card's icons, rebind the previously selected card so it
                // shows play again, record this card as selected, then tell the activity.
                itemView.findViewById<ImageView>(R.id.play).setOnClickListener {
                    this.onClick(itemView.findViewById(R.id.play))
                    updateSelection(this.adapterPosition)
                    setSelectedPosition(this.adapterPosition)
                    listener?.onItemClick(itemView.findViewById(R.id.play), this.adapterPosition)
                }

                itemView.findViewById<ImageView>(R.id.stop).setOnClickListener {
                    // Stopping clears the selection to -1, so the next bind of this card resets it
                    // to the play icon.
                    updateSelection(this.adapterPosition)
                    this.onClick(itemView.findViewById(R.id.stop))
                    setSelectedPosition(-1)
                    listener?.onItemClick(itemView.findViewById(R.id.stop), this.adapterPosition)
                }

                itemView.findViewById<ImageView>(R.id.edit).setOnClickListener {
                    listener?.onItemClick(itemView.findViewById(R.id.edit), this.adapterPosition)
                }

                itemView.findViewById<ImageView>(R.id.share).setOnClickListener {
                    listener?.onItemClick(itemView.findViewById(R.id.share), this.adapterPosition)
                }

                // Visibility is read before onClick flips it. If play is visible now, this tap
                // starts playback and the card becomes selected; otherwise the tap stops playback
                // and the selection is cleared.
                itemView.findViewById<View>(R.id.bg).setOnClickListener {
                    updateSelection(this.adapterPosition)
                    if (itemView.findViewById<ImageView>(R.id.play).visibility == View.VISIBLE) {
                        setSelectedPosition(this.adapterPosition)
                    } else {
                        setSelectedPosition(-1)
                    }
                    this.onClick(itemView.findViewById(R.id.bg))
                    listener?.onItemClick(itemView.findViewById(R.id.bg), this.adapterPosition)
                }
            }



            return holder
        }

        /**
         * Rebinding the old selected card lets onBindViewHolder reset its icons. Nothing happens
         * when no card is selected or when the same card is tapped again.
         */
        private fun updateSelection(position: Int) {
            if (selectedPosition != -1 && selectedPosition != position) {
                notifyItemChanged(selectedPosition)
            }
        }

        override fun onBindViewHolder(holder: PatternViewHolder, position: Int) {
            val pat = data[position]


            holder.let {
                it.nameView.text = pat.name
                it.bgView.backgroundColor = pat.color

                // Only cards other than the selected one are forced back to the play icon. The
                // selected card keeps the icon state its holder already shows.
                if (position != selectedPosition) {
                    it.playButton.visibility = View.VISIBLE
                    it.stopButton.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Clears the selection first and then rebinds the old position, so the bind sees -1 and
         * restores that card's play icon.
         */
        fun clearSelection() {
            val pos = selectedPosition
            selectedPosition = -1
            notifyItemChanged(pos)
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }

    /**
     * Inner class, so it works on the activity's adapter directly.
     */
    private inner class PatternListObserver : Observer<List<PatternEntity>> {
        override fun onChanged(t: List<PatternEntity>?) {
            updatePatterns(t)
        }

        /**
         * calculateDiff reads adapter.data as the old list, so it must run before the data is
         * cleared and replaced with the new list. A null emission is ignored.
         */
        fun updatePatterns(list: List<PatternEntity>?) {
            if (list != null) {
                val result = DiffUtil.calculateDiff(PatternDiffCallback(list))
                result.dispatchUpdatesTo(adapter)
                adapter.data.clear()
                adapter.data.addAll(list)
            }
        }


        inner class PatternDiffCallback(val list: List<PatternEntity>) : DiffUtil.Callback() {
            override fun getOldListSize(): Int = adapter.data.size

            override fun getNewListSize(): Int = list.size

            /**
             * Items count as the same only when they are the same object instance. Contents are
             * compared with equals.
             */
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean = adapter.data[oldPosition] === list[newPosition]

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean = adapter.data[oldPosition] == list[newPosition]
        }
    }

    private inner class ItemMoveCallback : ItemTouchHelper.Callback() {
        /**
         * Allows dragging in all four directions. No swipe flags are returned.
         */
        override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.START or ItemTouchHelper.END or ItemTouchHelper.DOWN)
        }

        /**
         * Moves the dragged item one step at a time with adjacent swaps, which shifts the items in
         * between by one. For a move from 1 to 4, it swaps (1,2), (2,3) and (3,4). For a move from
         * 4 to 1, it swaps (4,3), (3,2) and (2,1). Equal positions fall through both branches and
         * change nothing.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val initialPos = viewHolder.adapterPosition
            val targetPos = target.adapterPosition
            if (initialPos < targetPos) {
                for (i in initialPos until targetPos) {
                    Collections.swap(adapter.data, i, i + 1)
                }
            } else if (initialPos >= targetPos + 1) {
                for (i in initialPos downTo targetPos + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                }
            }
            // Animates the move in the list. Returning true accepts the move, so dragging can
            // continue from the target position.
            adapter.notifyItemMoved(initialPos, targetPos)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
            TODO("not implemented")
        }

    }
}
