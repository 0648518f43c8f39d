package app.ipc

import android.content.Intent
import android.os.Binder
import android.os.Process
import ru.telvolin.push.utils.Logging

class IntentBinder(
    private val intentHandler: IntentHandler,
) : Binder() {

    /**
     * Intents from other uids are dropped, and the SecurityException goes to the logger rather
     * than being thrown.
     */
    fun dispatchIntent(intent: Intent) {
        // Only callers running in this app's own process uid may deliver intents
        if (getCallingUid() == Process.myUid()) intentHandler.handleIntent(intent)
        else Logging.e(SecurityException("Binding only allowed within app"))
    }

    interface IntentHandler {
        fun handleIntent(intent: Intent)
    }
}
