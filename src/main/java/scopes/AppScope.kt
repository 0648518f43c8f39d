package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The application's own coroutine scope: work that outlives any screen (a deep link's page fetch
 * before its screen opens) runs here, on the main thread, and one failed job cancels no other.
 */
class AppScope : CoroutineScope by MainScope()
