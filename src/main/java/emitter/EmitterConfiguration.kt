package emitter

import app.emitter3.FlushTimeout

/**
 * Holds the emitter's timing and storage limits. idleTimeout and eventStorageLimit are var, so
 * they can change after construction.
 */
data class EmitterConfiguration(
    var idleTimeout: FlushTimeout =
        FlushTimeout.HIGH,
    val sendRetryTimeout: Long =
        30,
    val sendRetryTimeoutMax: Long =
        3600,
    var eventStorageLimit: Int =
        6000,
    val errorsStorageLimit: Int =
        500,
)
