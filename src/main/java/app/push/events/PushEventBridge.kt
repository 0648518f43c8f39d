package app.push.events

import push.test.runOnMainThread
import ru.telvolin.push.metrica.PushSdkEvent
import ru.telvolin.push.metrica.PushSdkEventListener

/** Final implementation of PushEventDispatcher. Not intended for inheritance. */
class PushEventBridge : PushEventDispatcher {

    private var listener: PushSdkEventListener? = null

    override fun setListener(listener: PushSdkEventListener) {
        this.listener = listener
    }

    override fun onPushSdkEvent(event: PushSdkEvent) {
        // The listener is captured now; nothing is posted when none is set
        val current = listener
        // The listener is read once here, so a later setListener does not redirect an event
        // already posted to the main thread.
        if (current != null) {
            runOnMainThread {
                current.onPushSdkEvent(event)
            }
        }
    }
}
