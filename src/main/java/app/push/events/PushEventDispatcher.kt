package app.push.events

import ru.telvolin.push.metrica.PushSdkEventListener

/**
 * Интерфейс для обработки событий Push SDK.
 */
interface PushEventDispatcher : PushSdkEventListener {
    /**
     * Replaces any earlier listener; events arriving before the first call are dropped.
     */
    fun setListener(listener: PushSdkEventListener)
}
