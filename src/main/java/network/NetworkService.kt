package network

/** The network state service, under the package most screens import it from. */
typealias NetworkService = platform.NetworkService

/** Whether a request can go out now; the selectors ask this before loading. */
fun NetworkService.isAvailable(): Boolean = isNetworkAvailable()
