// Stand-in for experimental kotlinx-coroutines' async (it compiles only with old Kotlin): hands on to current kotlinx-coroutines.
package kotlinx.coroutines.experimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
        CoroutineScope(context).async(block = block)
