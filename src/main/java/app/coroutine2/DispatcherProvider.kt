package app.coroutine2

import L9.G_2

/**
 * Abstracción que provee el dispatcher de corrutinas. */
interface DispatcherProvider {
    /**
     * Callers read the dispatcher through this property, so another implementation can supply a
     * different one.
     */
    val dispatcher: G_2
}
