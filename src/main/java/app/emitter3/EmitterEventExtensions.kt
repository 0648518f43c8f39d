/*
 * Copies attemptNumber, truncated to Int, into the event's report details and returns the same
 * instance.
 */
package app.emitter3

fun EmitterEvent.recordAttempt() = this.apply { this.event.reportMeta.details["ma_attempt_number"] = attemptNumber.toInt() }
