package app.chat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher of the SDK's background work (network, database, files): [Dispatchers.IO], as a
 * context of its own and under the names its callers read.
 */
internal object IoDispatcher : CoroutineContext by Dispatchers.IO {
    val instance: CoroutineDispatcher = Dispatchers.IO
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val context: CoroutineContext = Dispatchers.IO
}
