package app.network

/** The network state service, under the package the person's page imports it from. */
typealias NetworkService = platform.NetworkService
