package app.chat

import kotlinx.coroutines.flow.Flow

/**
 * The navigation commands that the support screens send, as the host's navigator reads them.
 */
interface Router {
    val events: Flow<Any?>

    /** Drops the commands sent before the host showed its first screen. */
    fun observeResult()
}
