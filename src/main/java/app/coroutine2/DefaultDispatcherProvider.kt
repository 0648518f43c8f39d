package app.coroutine2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Implementación por defecto de [DispatcherProvider]. */
class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * This is a getter, not a stored value, so Dispatchers.IO is read on every read.
     */
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
