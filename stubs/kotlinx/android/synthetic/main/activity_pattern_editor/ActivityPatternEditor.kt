// Stand-in for the Kotlin Android Extensions' view properties of activity_pattern_editor (no such plugin
// for Maven and Kotlin 2): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_pattern_editor

import android.app.Activity
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import talrovex.vibration.massager.R

val Activity.toolBar: Toolbar get() = findViewById(R.id.toolBar)
val Activity.editNameLayout: TextInputLayout get() = findViewById(R.id.editNameLayout)
val Activity.editName: TextInputEditText get() = findViewById(R.id.editName)
val Activity.colorsRecyclerView: RecyclerView get() = findViewById(R.id.colorsRecyclerView)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.recordButton: FloatingActionButton get() = findViewById(R.id.recordButton)
