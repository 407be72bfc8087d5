// Stand-in for Anko's dip (Anko is not served): dp to pixels with the screen's density.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
