package app.coroutine2

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Abstracción que provee el dispatcher de corrutinas. */
interface DispatcherProvider {
    /**
     * Callers read the dispatcher through this property, so another implementation can supply a
     * different one.
     */
    val dispatcher: CoroutineDispatcher
}
