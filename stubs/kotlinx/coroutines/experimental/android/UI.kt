// Stand-in for experimental kotlinx-coroutines-android's UI (it compiles only with old Kotlin): the main thread dispatcher.
package kotlinx.coroutines.experimental.android

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val UI: CoroutineContext = Dispatchers.Main
