package network

/** The network state service, under the package most screens import it from. */
typealias NetworkService = platform.NetworkService
