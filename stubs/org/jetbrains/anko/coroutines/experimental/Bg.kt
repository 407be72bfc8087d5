// Stand-in for Anko's bg (Anko is not served): hands on to current kotlinx-coroutines.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Runs the block off the main thread.
 */
fun <T> bg(block: () -> T): Deferred<T> = CoroutineScope(Dispatchers.IO).async { block() }
