/*
 * No-op SessionController: applyConfig, reset and finish do nothing, and createSession returns a
 * new Session on every call, ignoring isSystemEvent.
 */
package session

import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import session3.Session2 as Session

// No-op controller: ignores configuration and hands out default sessions
class EmptySessionController : SessionController {
    /**
     * Nothing in this class emits to either private flow, so collectors of events and state never
     * receive a value.
     */
    private val eventsMutable = MutableSharedFlow<String>()
    override val events: SharedFlow<String> = eventsMutable.asSharedFlow()
    private val stateMutable = MutableSharedFlow<String>()
    override val state: SharedFlow<String> = stateMutable.asSharedFlow()

    init {
        Log.d("EmptySession", "Session init, empty controller")
    }

    override fun applyConfig(newConfig: SessionConfiguration) {

    }

    override suspend fun createSession(isSystemEvent: Boolean): Session {
        return Session()
    }

    override fun reset() {

    }

    override suspend fun finish() {

    }

    companion object

}
