package app.coroutine2

import L9.G_2
import L9.b0_2

/** Implementación por defecto de [DispatcherProvider]. */
class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * This is a getter, not a stored value, so b0_2.b() is called on every read.
     */
    override val dispatcher: G_2
        get() = b0_2.b()
}
