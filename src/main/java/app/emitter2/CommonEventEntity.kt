/*
 * Holds one event along with its id, attempt count and sending flag.
 */
package app.emitter2

import app.meta.Event

data class CommonEventEntity(
  var event: Event,
  var eventId: Long,
  var attemptNumber: Long,
  var isSending: Boolean,
)
