package app.network

/** The network state service, under the package the person's page imports it from. */
typealias NetworkService = platform.NetworkService

/**
 * Whether the operator's own pages (the web profile) can be opened now: they are reached over the
 * current connection, so there must be one.
 */
fun NetworkService.isMtsNetwork(): Boolean = isConnected()
