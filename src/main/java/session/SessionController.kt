/*
 * Defines a session controller: two read-only string flows, applying configuration, creating
 * sessions (suspending), resetting, and finishing (suspending).
 */
package session

import kotlinx.coroutines.flow.SharedFlow
import session3.Session2 as Session

interface SessionController {
    val events: SharedFlow<String>
    val state: SharedFlow<String>

    fun applyConfig(config: SessionConfiguration)
    suspend fun createSession(isSystemEvent: Boolean): Session

    fun reset()
    suspend fun finish()
}
