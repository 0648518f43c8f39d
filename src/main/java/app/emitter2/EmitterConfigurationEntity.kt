/*
 * Holds emitter settings with defaults; the maximum retry timeout defaults to 60 × 60 = 3600.
 */
package app.emitter2

import app.emitter3.FlushTimeout

data class EmitterConfigurationEntity(
  var id: Long = 0,
  var idleTimeout: FlushTimeout = FlushTimeout.HIGH,
  val sendRetryTimeout: Long = 30L,
  val sendRetryTimeoutMax: Long = 60L * 60L,
  var eventStorageLimit: Int = 6000,
  var errorsStorageLimit: Int = 500
)
