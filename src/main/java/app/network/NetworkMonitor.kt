package app.network

/** The share service, under the package some stores import it from. */
typealias NetworkMonitor = platform.NetworkMonitor
