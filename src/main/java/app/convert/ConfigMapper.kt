/*
 * Converts emitter settings between the stored EmitterConfigurationEntity and
 * EmitterConfiguration, copying the same five timeout and storage-limit values each way.
 */
package app.convert

import app.emitter2.EmitterConfigurationEntity
import emitter.EmitterConfiguration

/**
 * Arguments are positional, so their order must follow EmitterConfiguration's constructor.
 */
internal fun EmitterConfigurationEntity.toConfig() = EmitterConfiguration(
    idleTimeout,
    sendRetryTimeout,
    sendRetryTimeoutMax,
    eventStorageLimit,
    errorsStorageLimit
)

internal fun EmitterConfiguration.toRecord() =
    EmitterConfigurationEntity(
        idleTimeout = idleTimeout,
        sendRetryTimeout = sendRetryTimeout,
        sendRetryTimeoutMax = sendRetryTimeoutMax,
        eventStorageLimit = eventStorageLimit,
        errorsStorageLimit = errorsStorageLimit
    )
