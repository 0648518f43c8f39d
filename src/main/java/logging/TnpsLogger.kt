package logging

/**
 * The TNPS SDK's logger under the name its public API and callers use.
 */
typealias TnpsLogger = app.logging.TnpsLogger
